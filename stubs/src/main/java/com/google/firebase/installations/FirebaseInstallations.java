package com.google.firebase.installations;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/** Stand-in for FirebaseInstallations: no server, so one id is made locally for the install. */
public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private static final String ID = UUID.randomUUID().toString();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        Log.i("Installations", "getId " + ID);
        return new Task<>(ID);
    }
}
