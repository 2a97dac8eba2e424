// Stand-in for Firebase's remote message, read from the delivered intent's extras: the
// "gcm.notification.title" and "gcm.notification.body" entries are its notification part,
// the others its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String NOTIFICATION = "gcm.notification.";
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                notification = new Notification(extras.getString(NOTIFICATION + "title"), extras.getString(NOTIFICATION + "body"));
            } else {
                // Other gcm. and google. keys land in data here; Firebase's getData leaves such
                // reserved keys out.
                data.put(key, extras.getString(key));
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
