package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for FirebaseFirestore: no database server, so collections live in memory. */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Map<String, CollectionReference> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String name) {
        return collections.computeIfAbsent(name, CollectionReference::new);
    }
}
