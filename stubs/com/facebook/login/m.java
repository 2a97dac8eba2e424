// Stand-in for the Facebook SDK's login manager (sign-in service): starts the login screen for a
// result; an answered one ("user_id", "access_token", "name", optional "expires" in ms) becomes
// the current token and profile until logout; a refused one is an authorization error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.a_2;
import com.facebook.e;
import com.facebook.f;
import com.facebook.g;
import com.facebook.w;

import java.util.ArrayList;
import java.util.Collection;

public class m {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 64206;
    private static m instance;

    public static m a() {
        if (instance == null) {
            instance = new m();
        }
        return instance;
    }

    public void a(e callbackManager, g<o> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> {
            a_2 token = new a_2(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                    data.getLongExtra("expires", Long.MAX_VALUE));
            a_2.a(token);
            w.a(new w(token.m(), data.getStringExtra("name")));
            return new o(token);
        }, f::new);
    }

    public void a(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void b() {
        a_2.a(null);
        w.a(null);
    }
}
