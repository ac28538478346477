package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.io.File;

/**
 * Stand-in for a Cloud Firestore document: one file (see FirebaseFirestore). As with a client
 * that has no cache, a read fails while the device has no network.
 */
public class DocumentReference {
    private final File file;

    DocumentReference(File file) {
        this.file = file;
    }

    public Task<DocumentSnapshot> get() {
        ConnectivityManager cm = (ConnectivityManager) ActivityThread.currentApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null) {
            return Tasks.forException(new FirebaseException("Failed to get document because the client is offline."));
        }
        return Tasks.forResult(new DocumentSnapshot(file.isFile()));
    }
}
