package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/** Stand-in for Play Core's AppUpdateInfo: an available update allows the immediate type. */
public class AppUpdateInfo {
    private final int availability;

    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    public boolean isUpdateTypeAllowed(int type) {
        // Unlike Play Core, a flexible update is never reported as allowed here.
        return availability == UpdateAvailability.UPDATE_AVAILABLE && type == AppUpdateType.IMMEDIATE;
    }
}
