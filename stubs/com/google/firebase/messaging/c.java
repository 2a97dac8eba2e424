// Stand-in for Firebase's remote message, read from the delivered intent's extras: the
// "gcm.notification.title" and "gcm.notification.body" entries are its notification part,
// the others its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class c {

    private static final String NOTIFICATION = "gcm.notification.";
    private final Map<String, String> data = new HashMap<>();
    private a_2 notification;

    public c(Bundle extras) {
        for (String key : extras.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                notification = new a_2(extras.getString(NOTIFICATION + "title"), extras.getString(NOTIFICATION + "body"));
            } else {
                data.put(key, extras.getString(key));
            }
        }
    }

    public Map<String, String> a() {
        return data;
    }

    public a_2 b() {
        return notification;
    }

    public static class a_2 {
        private final String title;
        private final String body;

        a_2(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }
    }
}
