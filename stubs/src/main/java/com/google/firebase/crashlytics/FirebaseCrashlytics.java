package com.google.firebase.crashlytics;

import android.util.Log;

/** Stand-in for FirebaseCrashlytics: no crash server, so the user id is only logged. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        Log.i("Crashlytics", "setUserId " + userId);
    }
}
