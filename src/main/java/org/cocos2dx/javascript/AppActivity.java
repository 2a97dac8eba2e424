/*
 * Main activity of the Cocos2d-x game. After the engine's own onCreate, it hands itself to the
 * tools, Facebook, billing and Firebase helper singletons. It then passes resume, pause and
 * destroy on to the billing and Facebook helpers. Each override calls the engine's method first,
 * so the helpers act on an activity the engine has already set up.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SlotTools and SlotGooglePay keep this activity as their context, as AppActivityTest
        // checks, so later static SlotTools calls act on the newest activity.
        SlotTools.getInstance().init(this);
        SlotFacebook.getInstance().init(this);
        SlotGooglePay.getInstance().init(this);
        SlotFirebase.getInstance().init(this);
        SlotFirebase.getInstance().getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SlotGooglePay.getInstance().onResume();
        SlotFacebook.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SlotGooglePay.getInstance().onPause();
        SlotFacebook.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SlotGooglePay.getInstance().onDestroy();
        SlotFacebook.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Facebook gets screen results; SlotFacebookTest answers its login and share screens
        // through this path.
        SlotFacebook.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
