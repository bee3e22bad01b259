package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Stand-in for Play Core's AppUpdateManager: no store, so the store's newest build is the
 * installed one unless a test sets a newer one with setStoreVersionCode.
 */
public class AppUpdateManager {
    private static long storeVersionCode;
    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    /** For tests only: the versionCode of the store's newest build. */
    public static void setStoreVersionCode(long versionCode) {
        storeVersionCode = versionCode;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int availability = storeVersionCode > installed
                ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
        Log.i("AppUpdate", "getAppUpdateInfo installed=" + installed + " availability=" + availability);
        return new Task<>(new AppUpdateInfo(availability));
    }

    /** Returns whether the flow started: the info must allow the options' update type. */
    public boolean startUpdateFlow(AppUpdateInfo info, Activity activity, AppUpdateOptions options) {
        boolean started = info.isUpdateTypeAllowed(options.appUpdateType);
        Log.i("AppUpdate", "startUpdateFlow type=" + options.appUpdateType + " started=" + started);
        return started;
    }
}
