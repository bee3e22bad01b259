package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for Play services' Task: no Play services here, so every task is created already
 * complete and successful, and calls each listener with its result as soon as it is added.
 */
public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    /** As with Play services, a listener scoped to a destroyed activity is not called. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        if (!activity.isDestroyed()) {
            listener.onComplete(this);
        }
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }

    /** A task here never fails, so the listener is kept by nobody and never called. */
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
