/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * AppActivity when tapped. onMessageReceived takes the title and body from the message's
 * notification part, or from the data map's "title" and "body" keys when that part or its body is
 * missing, and passes them to sendNotification. sendNotification builds the notification,
 * registers its channel on Android O and later, and posts it. The other overrides only call the
 * base class.
 */
package org.cocos2dx.javascript.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.game.slotRoyal777.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.cocos2dx.javascript.AppActivity;

public class FCMMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only the body is checked, so a notification part with a body but no title goes to the
        // later branch with a null title; a data-only message {title: "Hi", body: "Win"} shows
        // "Hi" and "Win".
        if (remoteMessage.getNotification() == null || remoteMessage.getNotification().getBody() == null) {
            sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));

            return;
        }
        sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());

    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    /**
     * Every call posts under ID 0, so a new message replaces the one still shown instead of adding
     * another.
     */
    private void sendNotification(String title, String messageBody) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, AppActivity.class);
        // A fixed request code of 0 plus FLAG_UPDATE_CURRENT means each call reuses one
        // PendingIntent and updates it.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        long[] pattern = {500,500,500,500,500};
        String channelId = this.getString(R.string.default_notification_channel_id);
        // Auto-cancel removes the notification once the user taps it.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this.getApplicationContext(), channelId)
                        .setTicker(title)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis());
        notificationBuilder.setDefaults(7);
        // Channels exist only from API 26; the channel's visible name is its ID string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationBuilder.setContentIntent(pendingIntent);

        if (notificationManager != null)
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
