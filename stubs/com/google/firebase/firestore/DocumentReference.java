package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

/**
 * Stand-in for a Cloud Firestore document: one file (see FirebaseFirestore).
 */
public class DocumentReference {
    private final File file;

    DocumentReference(File file) {
        this.file = file;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(file.isFile()));
    }
}
