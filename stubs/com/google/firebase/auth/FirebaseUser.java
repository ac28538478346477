package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's user (see FirebaseAuth). The uid is made from the phone
 * number, so the same number always signs in as the same user: +919876543210 gives
 * "uid919876543210".
 */
public class FirebaseUser {
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return "uid" + phoneNumber.replaceAll("[^0-9]", "");
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
