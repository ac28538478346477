package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/**
 * Stand-in for Firebase Authentication, a sign-in service that can't be had here. It signs in by
 * phone number on this device only: a credential is accepted when its code is the one that
 * PhoneAuthProvider made for that verification.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phoneNumber = PhoneAuthProvider.getInstance().checkCredential(credential);
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseException("The verification code is invalid."));
        }
        currentUser = new FirebaseUser(phoneNumber);
        return Tasks.forResult(new AuthResult());
    }

    public void signOut() {
        currentUser = null;
    }
}
