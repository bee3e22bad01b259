package com.google.android.play.core.install.model;

/** Stand-in for Play Core's AppUpdateType: only the immediate (full-screen) update is used. */
public final class AppUpdateType {
    public static final int IMMEDIATE = 1;
}
