/*
 * Tests the Facebook login, logout, URL share and key hash paths called through SlotTools. Each
 * screen the app opens is answered through Robolectric's record of activities started for result,
 * so the answer returns through AppActivity.onActivityResult. The app's reply is read as the last
 * custom_event string logged under the Cocos2dxRenderer tag. Every test logs out first, so a token
 * kept from an earlier test cannot skip the login screen.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.util.Base64;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.MessageDigest;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlotFacebookTest {

    private AppActivity activity;

    @Before
    public void start() {
        SlotTools.facebook_logout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppActivityTest.PERMISSIONS);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Null when nothing was logged under the tag, which lets a test assert the app has not
     * answered yet.
     */
    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxRenderer.TAG);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /**
     * Takes the next screen started for result and delivers the given result to it; it returns the
     * screen's intent so its extras can be checked.
     */
    private Intent answerScreen(int resultCode, Intent data) {
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(screen, resultCode, data);
        return screen;
    }

    /**
     * A successful login answer. With Long.MAX_VALUE, the token stays usable and later logins skip
     * the screen; with 0, the next login opens the screen again, as loginCancelledOrRefused relies
     * on.
     */
    private void answerLogin(long expires) {
        answerScreen(Activity.RESULT_OK, new Intent().putExtra("user_id", "1001").putExtra("access_token", "tok")
                .putExtra("name", "Ann").putExtra("expires", expires));
    }

    /**
     * Success answers result 1 with the user id and token, and behavior echoes the argument. A
     * second login reuses the kept token and answers the same without opening a screen.
     */
    @Test
    public void loginAnswersIdAndTokenAndKeepsThem() {
        String loggedIn = "custom_event {\"event\":\"facebook\",\"result\":1,\"behavior\":4,\"facebookid\":\"1001\",\"facebooktoken\":\"tok\"}";
        SlotTools.facebook_login(4);
        answerLogin(Long.MAX_VALUE);
        assertEquals(loggedIn, lastEvent());

        ShadowLog.clear();
        SlotTools.facebook_login(4);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(loggedIn, lastEvent());
    }

    /**
     * Cancelling answers result 2, and an error extra answers 3, both with an empty id and token.
     * The refused login also leaves no current access token.
     */
    @Test
    public void loginCancelledOrRefused() {
        SlotTools.facebook_login(0);
        answerScreen(Activity.RESULT_CANCELED, null);
        assertEquals("custom_event {\"event\":\"facebook\",\"result\":2,\"behavior\":0,\"facebookid\":\"\",\"facebooktoken\":\"\"}", lastEvent());

        SlotTools.facebook_login(0);
        answerLogin(0);
        SlotTools.facebook_login(0);
        answerScreen(Activity.RESULT_CANCELED, new Intent().putExtra("error", "permission denied"));
        assertEquals("custom_event {\"event\":\"facebook\",\"result\":3,\"behavior\":0,\"facebookid\":\"\",\"facebooktoken\":\"\"}", lastEvent());
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
    }

    /**
     * Logging out drops the kept token, so the next login opens the screen and answers nothing
     * until that screen returns.
     */
    @Test
    public void logoutMakesNextLoginAskAgain() {
        SlotTools.facebook_login(1);
        answerLogin(Long.MAX_VALUE);

        SlotTools.facebook_logout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppActivityTest.PERMISSIONS);
        ShadowLog.clear();
        SlotTools.facebook_login(1);
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(lastEvent());
    }

    /**
     * The link and quote travel as screen extras, and an empty quote is left out. Results are 0
     * when shared, 1 when cancelled and 2 when an error extra comes back, even with RESULT_OK.
     */
    @Test
    public void shareUrlAnswersSharedCancelledOrError() {
        SlotTools.facebook_share_url("https://example.com/slot", "#bigwin");
        Intent screen = answerScreen(Activity.RESULT_OK, new Intent());
        assertEquals("https://example.com/slot", screen.getStringExtra("link"));
        assertEquals("#bigwin", screen.getStringExtra("quote"));
        assertEquals("custom_event {\"event\":\"facebook_share_url\",\"result\":0}", lastEvent());

        SlotTools.facebook_share_url("https://example.com/slot", "");
        assertNull(answerScreen(Activity.RESULT_CANCELED, null).getStringExtra("quote"));
        assertEquals("custom_event {\"event\":\"facebook_share_url\",\"result\":1}", lastEvent());

        SlotTools.facebook_share_url("https://example.com/slot", "");
        answerScreen(Activity.RESULT_OK, new Intent().putExtra("error", "network"));
        assertEquals("custom_event {\"event\":\"facebook_share_url\",\"result\":2}", lastEvent());
    }

    /**
     * The expected hash is the SHA-1 of the certificate bytes in Base64.DEFAULT form, which ends
     * with a newline, logged as keyhash= under tag dms. The unknown package logs nothing, so
     * exactly one line appears.
     */
    @Test
    public void logsKeyHashOfEachSignature() throws Exception {
        byte[] certificate = {1, 2, 3, 4};
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature(certificate)};
        String hash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate), Base64.DEFAULT);

        SlotFacebook.getInstance().getHashKey(activity.getPackageName());
        SlotFacebook.getInstance().getHashKey("com.example.unknown");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("dms");
        assertEquals(1, logs.size());
        assertEquals("keyhash=" + hash, logs.get(0).msg);
    }
}
