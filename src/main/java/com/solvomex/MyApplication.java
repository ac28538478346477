/*
 * Holds the running Application object in a static field and, on Android 8.0 or later, registers a
 * high-importance notification channel under FCM_CHANNEL_ID when the process starts. hasNetwork
 * reaches the connectivity service through that stored instance, so it can only be called after
 * onCreate has run; before that, instance is null and the call throws NullPointerException.
 */
package com.solvomex;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();
    public static final String FCM_CHANNEL_ID = "FCM_CHANNEL_ID";

    private static MyApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        if (instance == null) {
            instance = this;
        }
        // Notification channels exist only from API 26, so older versions skip this registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    FCM_CHANNEL_ID, "FCM_Channel",
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public static boolean hasNetwork() {
        return instance.isNetworkConnected();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The active network is null when there is no default network; a network that is still
        // connecting also counts as available.
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }
}
