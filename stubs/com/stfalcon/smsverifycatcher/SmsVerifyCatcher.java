package com.stfalcon.smsverifycatcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Stand-in for the SMS verify catcher library: between onStart and onStop it receives incoming
 * SMS and hands each message's body to the listener.
 */
public class SmsVerifyCatcher {
    private final Activity activity;
    private final OnSmsCatchListener<String> listener;
    private BroadcastReceiver receiver;

    public SmsVerifyCatcher(Activity activity, OnSmsCatchListener<String> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Unlike the library, which asks for SMS permission when it starts, this stub requests none,
     * so without it no message reaches the listener.
     */
    public void onStart() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                StringBuilder body = new StringBuilder();
                for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                    body.append(message.getMessageBody());
                }
                listener.onSmsCatch(body.toString());
            }
        };
        activity.registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }

    public void onStop() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
