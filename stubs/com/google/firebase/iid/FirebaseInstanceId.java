// Stand-in for Firebase's instance id (push server): this install's id token, made once.
package com.google.firebase.iid;

import com.google.android.gms.f.h;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId a() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public h<a_2> c() {
        return new h<>(new a_2(token), null);
    }
}
