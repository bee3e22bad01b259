package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/** Stand-in for FirebaseMessaging: no server, so one push token is made locally for the install. */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        Log.i("Messaging", "getToken " + TOKEN);
        return new Task<>(TOKEN);
    }
}
