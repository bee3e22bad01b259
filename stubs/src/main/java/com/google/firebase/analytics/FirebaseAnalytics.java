package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for FirebaseAnalytics: no server, so events are logged while collection is on. */
public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private boolean enabled = true;

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Logs sorted params; String values are quoted so types show. */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        if (!enabled) return;
        Map<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                sorted.put(key, value instanceof String ? "\"" + value + "\"" : value);
            }
        }
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + sorted);
    }
}
