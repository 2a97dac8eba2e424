/*
 * Delivers Firebase Cloud Messaging intents to FCMMessagingService under Robolectric and checks
 * the notification it posts. The test checks its channel, title and text, and a content intent
 * that opens AppActivity. Both the notification payload keys and plain title and body data keys
 * are expected to produce a shown notification.
 */
package org.cocos2dx.javascript.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.game.slotRoyal777.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {

    /**
     * Creates the service and starts it with the message so it is handled as an incoming message.
     * It then returns every notification the shadowed manager holds.
     */
    private static List<Notification> deliver(Intent message) {
        Robolectric.buildService(FCMMessagingService.class, message).create().startCommand(0, 1);
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageBecomesNotificationOpeningTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        List<Notification> shown = deliver(new Intent(FirebaseMessagingService.ACTION)
                .putExtra("gcm.notification.title", "Bonus").putExtra("gcm.notification.body", "Spin now"));
        // Exactly one notification, on the app's default channel, whose tap intent targets
        // AppActivity.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(context.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals("Bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Spin now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Plain title and body keys are expected to give the same kind of notification, still
        // leaving one notification in the manager, not two.
        shown = deliver(new Intent(FirebaseMessagingService.ACTION).putExtra("title", "Daily").putExtra("body", "Gift"));
        assertEquals(1, shown.size());
        assertEquals("Daily", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Gift", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
