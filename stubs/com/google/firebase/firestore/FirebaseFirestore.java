package com.google.firebase.firestore;

import android.app.ActivityThread;

import java.io.File;

/**
 * Stand-in for Cloud Firestore, a server that can't be had here. Documents are files in the app's
 * files directory, firestore/{collection}/{document}.json, so a run can place users/{uid}.json to
 * play a known account.
 */
public class FirebaseFirestore {
    private final File root;

    private FirebaseFirestore(File root) {
        this.root = root;
    }

    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore(new File(ActivityThread.currentApplication().getFilesDir(), "firestore"));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(root, collectionPath));
    }
}
