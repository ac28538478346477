/*
 * Receives Firebase Cloud Messaging callbacks. A message with a notification part becomes a local
 * system notification, and tapping it starts Act_Splash. A data payload is only written to the
 * log. New tokens and deleted-message events are logged, and nothing else is done with them.
 */
package com.solvomex.feature.firebase_pkg;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solvomex.R;
import com.solvomex.SessionParam;
import com.solvomex.feature.activity.Act_Splash;

public class FCMMessageReceiverService extends FirebaseMessagingService {
    public static final String TAG = "FCMReceiverService";
    private Intent intent;

    private Context mContext;

    SessionParam sessionParam;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "onMessageReceived called:");
        Log.d(TAG, "onMessageReceived : Message Received from:" + remoteMessage.getFrom());
        // mContext and intent are overwritten on every message, and only the current call uses
        // them.
        mContext = this;

        //check if the Message is notification type or not
        if (remoteMessage.getNotification() != null) {


            String title = remoteMessage.getNotification().getTitle();
            String text = remoteMessage.getNotification().getBody();
            // Tapping the notification starts Act_Splash through a PendingIntent with request code
            // 0 and no flags.
            intent = new Intent(this, Act_Splash.class);

            // display the notification with the values
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this,"FCM_CHANNEL_ID")
                            .setSmallIcon(R.drawable.ic_logo_new)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setColor(Color.BLUE).setAutoCancel(true)
                            .setContentIntent(PendingIntent.getActivity(this, 0, intent, 0));
            // The builder targets channel id FCM_CHANNEL_ID. On Android 8.0 and later the system
            // shows the notification only if a channel with that id exists.
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 10002 makes each new message replace a notification from this service
            // that is still on screen. For example, two messages in a row leave one entry, showing
            // the second.
            mNotificationManager.notify(10002, mBuilder.build());

        }


        // Log the data payload of the message
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "onMessageReceived : Data Size: " + remoteMessage.getData().size());
            // Each key is logged with its value, and then the whole map is logged once more
            // through toString.
            for (String key : remoteMessage.getData().keySet()) {
                String value = remoteMessage.getData().get(key);
                Log.d(TAG, "onMessageReceived : Key: " + key + "Data : " + value);

            }
            Log.d(TAG, "onMessageReceived : Data: " + remoteMessage.getData().toString());
        }

    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();

        Log.d(TAG, "onDeletedMessages called:");

    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // The token is only logged here; this class does not store it or send it anywhere.
        Log.d(TAG, "onNewToken called:" + token);
    }

    /**
     * Returns null for every context.
     */
    public static String getToken_2(Context context) {
        return null;
    }
}
