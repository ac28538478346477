package com.stfalcon.smsverifycatcher;

/**
 * Stand-in for the SMS verify catcher library's listener (see SmsVerifyCatcher).
 */
public interface OnSmsCatchListener<T> {
    void onSmsCatch(String message);
}
