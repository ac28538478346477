package com.google.firebase.firestore;

/**
 * Stand-in for a Cloud Firestore document as read (see FirebaseFirestore).
 */
public class DocumentSnapshot {
    private final boolean exists;

    DocumentSnapshot(boolean exists) {
        this.exists = exists;
    }

    public boolean exists() {
        return exists;
    }
}
