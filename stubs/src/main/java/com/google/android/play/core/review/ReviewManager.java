package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Core's ReviewManager: no store, so the review flow completes and is logged. */
public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        Log.i("Review", "requestReviewFlow");
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        Log.i("Review", "launchReviewFlow " + activity.getClass().getSimpleName());
        return new Task<>(null);
    }
}
