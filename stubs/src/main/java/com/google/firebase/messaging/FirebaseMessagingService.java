package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/** Stand-in for FirebaseMessagingService: a plain Service whose message callback only logs. */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
        Log.i("Messaging", "onMessageReceived");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
