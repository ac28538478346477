/*
 * Unlike Firebase, which checks the number on its servers and may call onVerificationCompleted
 * after instant verification or auto-retrieval, this stub checks the number locally against a plus
 * sign and 8 to 15 digits and never calls onVerificationCompleted.
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Firebase Authentication's phone provider (see FirebaseAuth). No SMS is sent: each
 * request makes a 6-digit code, writes it to the log (tag "PhoneAuthProvider") and reports the code
 * as sent. Only that code signs in, once. The callbacks are scoped to the activity: none is called
 * once it is destroyed.
 */
public class PhoneAuthProvider {
    private static final String TAG = "PhoneAuthProvider";
    private static PhoneAuthProvider instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> pending = new HashMap<>();

    public static synchronized PhoneAuthProvider getInstance() {
        if (instance == null) {
            instance = new PhoneAuthProvider();
        }
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, final Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(android.os.Message msg) {
                if (!activity.isDestroyed()) {
                    super.dispatchMessage(msg);
                }
            }
        };
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{8,15}")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseException("The phone number is invalid: " + phoneNumber));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (pending) {
            pending.put(verificationId, new String[]{phoneNumber, code});
        }
        Log.i(TAG, "Verification code for " + phoneNumber + ": " + code);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeAutoRetrievalTimeOut(verificationId);
            }
        }, unit.toMillis(timeout));
    }

    /**
     * Gives the phone number the credential signs in, or null when its code is wrong.
     */
    String checkCredential(PhoneAuthCredential credential) {
        synchronized (pending) {
            String[] sent = pending.get(credential.verificationId);
            if (sent == null || !sent[1].equals(credential.smsCode)) {
                return null;
            }
            pending.remove(credential.verificationId);
            return sent[0];
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    /**
     * Unlike the SDK's token, this one is empty, and no overload of verifyPhoneNumber takes it, so
     * each request makes a new code.
     */
    public static class ForceResendingToken {
    }
}
