package com.google.firebase.firestore;

/** Stand-in for FirebaseFirestore: no database server, so a collection only logs what is added. */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(name);
    }
}
