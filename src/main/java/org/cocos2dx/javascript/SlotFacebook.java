package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.facebook.e;
import com.facebook.f;
import com.facebook.g;
import com.facebook.i;
import com.facebook.login.m;
import com.facebook.login.o;
import com.facebook.w;
import com.facebook.z;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotFacebook {

    private static SlotFacebook mInstace;
    private Context mainContext = null;
    public int behavior = 0;
    private e callbackMgr;
    private com.facebook.share.c.a_2 shareDialog;
    public z profileTracker;

    public static SlotFacebook getInstance() {
        if(mInstace == null) {
            mInstace = new SlotFacebook();
        }
        return mInstace;
    }

    public void init(Context context) {
        this.mainContext = context;

        this.callbackMgr = e.a_2.a();
        m.a().a(callbackMgr, this.loginCallback);

        shareDialog = new com.facebook.share.c.a_2((Activity) context);
        shareDialog.a(callbackMgr, this.shareCallback);

        this.profileTracker = new z() {
            @Override
            protected void a(w oldProfile, w newProfile) {
            }
        };
    }

    public void facebook_result(int result, String facebookid, String accesstoken)
    {
        JSONObject object = new JSONObject();
        try {
            object.put("event", "facebook");
            object.put("result", result);
            object.put("behavior", this.behavior);
            object.put("facebookid", facebookid);
            object.put("facebooktoken", accesstoken);

        } catch (JSONException e){
            e.printStackTrace();
        }
        org.cocos2dx.lib.Cocos2dxRenderer.dispatchEvent("custom_event", object.toString());
    }

    public void facebook_result_share(int result){

        JSONObject object = new JSONObject();
        try {
            object.put("event", "facebook_share_url");
            object.put("result", result);

        } catch (JSONException e){
            e.printStackTrace();
        }
        org.cocos2dx.lib.Cocos2dxRenderer.dispatchEvent("custom_event", object.toString());
    }

    private g<o> loginCallback = new g<o>() {
        @Override
        public void a(o result) {
            com.facebook.a_2 token = result.a();
            String deviceId = token.m();
            String accesstoken = token.d();
            facebook_result(1, deviceId, accesstoken);
        }

        @Override
        public void a() {
            facebook_result(2, "", "");
        }

        @Override
        public void a(i e) {
            if (e instanceof f) {
                facebook_result(3, "", "");
                m.a().b();
            }
        }


    };

    private g<com.facebook.share.a_2.a_3> shareCallback = new g<com.facebook.share.a_2.a_3>() {
        @Override
        public void a() {
            facebook_result_share(1);
        }

        @Override
        public void a(i error) {
            facebook_result_share(2);
        }

        @Override
        public void a(com.facebook.share.a_2.a_3 result) {
            facebook_result_share(0);
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.callbackMgr.a(requestCode, resultCode, data);
    }

    public void onDestroy() {}

    public void onResume() {
    }

    public void onPause() {
    }

    public void login() {
        final w profile = w.a();
        final com.facebook.a_2 token = com.facebook.a_2.a();
        final boolean isLoggedIn = (token != null) & (profile != null);
        if (isLoggedIn && !token.n()) {
            String accesstoken = token.d();//accesstoken
            String deviceId = profile.c();
            String showName = profile.d();
            facebook_result(1, deviceId, accesstoken);
        } else {
            com.facebook.login.m.a().a( (Activity) mainContext, Arrays.asList("public_profile"));

        }
    }

    public void logout()
    {
        m.a().b();
    }

    public void share_url(String url, String hashtag){

        if (!com.facebook.share.c.a_2.a(com.facebook.share.b.f.class)) {return;}

        com.facebook.share.b.f.a_2 builder = new com.facebook.share.b.f.a_2();
        builder.a(Uri.parse(url));
        if(!hashtag.isEmpty()){
            builder.f(hashtag);
        }
        com.facebook.share.b.f content = builder.a();

        this.shareDialog.a(content);
    }

    public void getHashKey(String packagename)//查看packagename的签名；
    {
        PackageInfo info;
        try {
            info = this.mainContext.getPackageManager().getPackageInfo(
                    packagename, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest messageDigest;
                messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                String str = new String(Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
                Log.v("dms", "keyhash="+str);
            }

        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

    }
}
