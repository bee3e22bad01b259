package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for FirebaseRemoteConfig: no server, so fetchAndActivate activates the defaults plus
 * the values a test put on the server with setServerValue.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, Object> serverValues = new HashMap<>();
    private Map<String, Object> defaults = new HashMap<>();
    private Map<String, Object> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** For tests only: a value the server holds; null removes it. */
    public static void setServerValue(String key, Object value) {
        if (value == null) {
            serverValues.remove(key);
        } else {
            serverValues.put(key, value);
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults = new HashMap<>(defaults);
        return new Task<>(null);
    }

    /** The result is true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, Object> next = new TreeMap<>(defaults);
        next.putAll(serverValues);
        boolean changed = !next.equals(active);
        active = next;
        Log.i("RemoteConfig", "fetchAndActivate " + active);
        return new Task<>(changed);
    }

    public String getString(String key) {
        Object value = active.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
