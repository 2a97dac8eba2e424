/*
 * Bridges Facebook login and link sharing to the Cocos2d-x script layer. init must run first and
 * receive an Activity; it creates one CallbackManager that both the login and the share callbacks
 * use, so the host activity must pass onActivityResult through here for either flow to finish.
 * Each outcome becomes a JSON object dispatched to the renderer as a "custom_event". Login events
 * carry a code (1 success, 2 cancel, 3 authorization error), the caller-set behavior value, the
 * user id and the token. Share events carry 0 for success, 1 for cancel and 2 for error.
 */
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

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotFacebook {

    private static SlotFacebook mInstace;
    private Context mainContext = null;
    /**
     * Set by callers before login, as SlotTools.facebook_login does, and copied unchanged into
     * every login result event.
     */
    public int behavior = 0;
    private CallbackManager callbackMgr;
    private ShareDialog shareDialog;
    public ProfileTracker profileTracker;

    public static SlotFacebook getInstance() {
        if(mInstace == null) {
            mInstace = new SlotFacebook();
        }
        return mInstace;
    }

    public void init(Context context) {
        this.mainContext = context;

        this.callbackMgr = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackMgr, this.loginCallback);

        // The context is cast to Activity, so calling init with any other kind of context throws
        // ClassCastException.
        shareDialog = new ShareDialog((Activity) context);
        shareDialog.registerCallback(callbackMgr, this.shareCallback);

        this.profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
            }
        };
    }

    /**
     * If a put throws, the partly filled object is still dispatched; unset keys are simply absent
     * from the JSON.
     */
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

    /**
     * On success the user id of the new access token is reported as facebookid together with the
     * token string.
     */
    private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult result) {
            AccessToken token = result.getAccessToken();
            String deviceId = token.getUserId();
            String accesstoken = token.getToken();
            facebook_result(1, deviceId, accesstoken);
        }

        @Override
        public void onCancel() {
            facebook_result(2, "", "");
        }

        @Override
        public void onError(FacebookException e) {
            // Only authorization failures are reported (code 3). They also log out, which clears
            // the current token so the next login() call opens the login flow again. Other errors
            // dispatch no event.
            if (e instanceof FacebookAuthorizationException) {
                facebook_result(3, "", "");
                LoginManager.getInstance().logOut();
            }
        }


    };

    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            facebook_result_share(1);
        }

        @Override
        public void onError(FacebookException error) {
            facebook_result_share(2);
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            facebook_result_share(0);
        }
    };

    /**
     * Feeds activity results to the shared CallbackManager; if this is not called, neither
     * loginCallback nor shareCallback ever fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.callbackMgr.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {}

    public void onResume() {
    }

    public void onPause() {
    }

    public void login() {
        final Profile profile = Profile.getCurrentProfile();
        final AccessToken token = AccessToken.getCurrentAccessToken();
        // The non-short-circuit & still gives false if either value is null, and the && below
        // keeps isExpired from running on a null token. If a cached, unexpired token and a profile
        // both exist, result 1 is sent at once with the profile id and no dialog appears.
        // Otherwise the login flow asks for public_profile and its result comes back through
        // loginCallback.
        final boolean isLoggedIn = (token != null) & (profile != null);
        if (isLoggedIn && !token.isExpired()) {
            String accesstoken = token.getToken();//accesstoken
            String deviceId = profile.getId();
            String showName = profile.getName();
            facebook_result(1, deviceId, accesstoken);
        } else {
            LoginManager.getInstance().logInWithReadPermissions( (Activity) mainContext, Arrays.asList("public_profile"));

        }
    }

    public void logout()
    {
        LoginManager.getInstance().logOut();
    }

    public void share_url(String url, String hashtag){

        // When the dialog cannot show link content, the method returns with no share event at all.
        if (!ShareDialog.canShow(ShareLinkContent.class)) {return;}

        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentUrl(Uri.parse(url));
        // hashtag must not be null, because isEmpty is called on it; a non-empty value is passed
        // to the builder as the quote text.
        if(!hashtag.isEmpty()){
            builder.setQuote(hashtag);
        }
        ShareLinkContent content = builder.build();

        this.shareDialog.show(content);
    }

    /**
     * For each signing signature of the given package, takes a SHA digest, Base64-encodes it and
     * logs it under tag "dms". Base64.DEFAULT adds a trailing newline. An unknown package or a
     * missing algorithm is ignored, with nothing logged.
     */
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
                String str = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                Log.v("dms", "keyhash="+str);
            }

        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

    }
}
