/*
 * Feeds two pushes straight into the messaging service's receive handler and reads the outcome
 * from the shadow notification manager. A data-only bundle must post nothing, while one with
 * notification keys must post exactly one notification on the app's FCM channel. That notification
 * must carry the pushed title and body and a content intent that opens the splash.
 */
package com.solvomex.feature.firebase_pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.solvomex.MyApplication;
import com.solvomex.feature.activity.Act_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FCMMessageReceiverServiceTest {

    @Test
    public void notificationPushIsShownOnTheFcmChannelAndOpensTheSplashWhileDataOnlyPushIsNot() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        FCMMessageReceiverService service = Robolectric.buildService(FCMMessageReceiverService.class).create().get();

        Bundle dataOnly = new Bundle();
        dataOnly.putString("post_id", "7");
        // The RemoteMessage is built from a raw bundle; with no gcm.notification keys it has no
        // notification part.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(0, notifications.size());

        Bundle push = new Bundle();
        // Keys under the gcm.notification prefix are what the messaging library reads into the
        // message's notification part.
        push.putString("gcm.notification.e", "1");
        push.putString("gcm.notification.title", "New prediction");
        push.putString("gcm.notification.body", "Your week ahead");
        service.onMessageReceived(new RemoteMessage(push));
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals(MyApplication.FCM_CHANNEL_ID, shown.getChannelId());
        // Checking the manager as well as the notification shows the channel was created, not only
        // named.
        assertNotNull(manager.getNotificationChannel(MyApplication.FCM_CHANNEL_ID));
        assertEquals("New prediction", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your week ahead", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The intent saved in the pending intent names the splash, so a tap goes through the
        // launch routing.
        assertEquals(Act_Splash.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
