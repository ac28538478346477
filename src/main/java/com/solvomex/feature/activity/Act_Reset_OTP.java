package com.solvomex.feature.activity;

/**
 * Password reset: the verification of Act_OTP, then Act_Change_Password with the number.
 */
public class Act_Reset_OTP extends Act_OTP {
    public static final String TAG = "Act_Reset_OTP";

    @Override
    protected Class<?> nextActivity() {
        return Act_Change_Password.class;
    }
}
