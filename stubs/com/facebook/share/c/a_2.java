// Stand-in for the Facebook SDK's share dialog (sign-in service): shows the share screen for a
// result with the link and hashtag; it shares link content only.
package com.facebook.share.c;

import android.app.Activity;
import android.content.Intent;

import com.facebook.e;
import com.facebook.g;
import com.facebook.i;
import com.facebook.share.b.f;

public class a_2 {

    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    public static final int REQUEST_CODE = 64207;
    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public static boolean a(Class<?> contentType) {
        return f.class.isAssignableFrom(contentType);
    }

    public void a(e callbackManager, g<com.facebook.share.a_2.a_3> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> new com.facebook.share.a_2.a_3(), i::new);
    }

    public void a(f content) {
        Intent intent = new Intent(ACTION_SHARE).putExtra("link", String.valueOf(content.link))
                .putExtra("hashtag", content.hashtag);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
