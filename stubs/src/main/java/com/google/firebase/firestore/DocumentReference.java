package com.google.firebase.firestore;

/** Stand-in for Firestore's DocumentReference: only holds the id of an added document. */
public class DocumentReference {
    private final String id;

    DocumentReference(String id) {
        this.id = id;
    }
}
