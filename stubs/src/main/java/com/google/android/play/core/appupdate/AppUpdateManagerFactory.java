package com.google.android.play.core.appupdate;

import android.content.Context;

/** Stand-in for Play Core's AppUpdateManagerFactory: makes a local AppUpdateManager. */
public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}
