package com.google.firebase.firestore;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/** Stand-in for Firestore's CollectionReference: no server, so added documents are logged under new ids. */
public class CollectionReference {
    private final String name;

    CollectionReference(String name) {
        this.name = name;
    }

    /**
     * Logs sorted keys; String values are quoted so types show. Like the real store, a value that
     * is not null, a String, a Number or a Boolean is refused.
     */
    public Task<DocumentReference> add(Map<String, Object> data) {
        Map<String, Object> sorted = new TreeMap<>();
        data.forEach((key, value) -> {
            if (value != null && !(value instanceof String || value instanceof Number || value instanceof Boolean)) {
                throw new IllegalArgumentException("Invalid data. Unsupported type: " + value.getClass().getName());
            }
            sorted.put(key, value instanceof String ? "\"" + value + "\"" : value);
        });
        String id = UUID.randomUUID().toString();
        Log.i("Firestore", "add " + name + " " + id + " " + sorted);
        return new Task<>(new DocumentReference(id));
    }
}
