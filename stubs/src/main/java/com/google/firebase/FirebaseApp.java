package com.google.firebase;

import android.content.Context;
import android.util.Log;

/** Stand-in for FirebaseApp: there is no Firebase project here, so starting it only logs. */
public class FirebaseApp {
    public static void initializeApp(Context context) {
        Log.i("FirebaseApp", "initializeApp " + context.getPackageName());
    }
}
