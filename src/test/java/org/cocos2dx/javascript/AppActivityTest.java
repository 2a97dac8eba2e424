/*
 * Starts the real AppActivity, with its application, under Robolectric and checks what the app
 * does at launch. That covers SDK startup logs, permission requests, copying debug files to
 * external storage, app and device info, the APK install intent, orientation, the push key and
 * Firebase token, and Adjust tracking. AppActivity.onCreate hands each new activity to the helper
 * singletons, so the static SlotTools calls in a test act on the activity that test started last.
 * Most checks read Robolectric's shadowed services or the captured log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.google.firebase.iid.FirebaseInstanceId;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * The three runtime permissions the app is expected to request at launch, in this order;
     * SlotFacebookTest grants them too before it starts an activity.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * setup() drives the new activity through create, start, postCreate, resume and visible, so
     * every launch-time call has run when this returns.
     */
    private AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * True when any message under the tag contains the text, so callers can match a fragment of a
     * longer log line.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Polls up to 100 times, 100 ms apart, so about 10 seconds at most, for log lines written off
     * the test thread; the final assert fails with the missing text as its message.
     */
    private static void awaitLog(String tag, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !logged(tag, text); i++) {
            Thread.sleep(100);
        }
        assertTrue(text, logged(tag, text));
    }

    /**
     * One launch is expected to create SlotApplication and activate Facebook app events for the
     * package. It should also produce AppsFlyer log lines, point the engine's writable path at the
     * files directory and bind SlotTools and SlotGooglePay to this activity.
     */
    @Test
    public void startsApplicationThenActivity() {
        Application application = RuntimeEnvironment.getApplication();
        AppActivity activity = start();

        assertTrue(application instanceof SlotApplication);
        assertTrue(logged("AppEventsLogger", "activateApp com.game.slotRoyal777"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(item -> item.tag.startsWith("AppsFlyer")));
        assertEquals(activity.getFilesDir().getAbsolutePath(), Cocos2dxHelper.getWritablePath());
        assertEquals(activity, SlotTools.getInstance().getContext());
        assertEquals(activity, SlotGooglePay.getInstance().getContext());
        // BillingClient.startConnection logs "connected", so this shows SlotGooglePay opened a
        // billing connection during init.
        assertTrue(logged("BillingClient", "connected"));
    }

    @Test
    public void asksOnlyForPermissionsNotGranted() {
        // A fresh launch holds none of PERMISSIONS, so all three are requested together; after
        // they are granted in the shadow application, the next launch requests nothing.
        assertArrayEquals(PERMISSIONS, shadowOf(start()).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    /**
     * Debug files are copied only into folders that already exist under the package-named folder
     * of external storage. The .log files from the files directory go to error, and the hot and
     * hot_zip trees keep their layout.
     */
    @Test
    public void copiesDebugFilesWhereTheirFoldersExist() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        File sdcard = new File(Environment.getExternalStorageDirectory(), "com.game.slotRoyal777");
        Files.write(new File(files, "error.log").toPath(), "boom".getBytes());
        Files.write(new File(files, "info.log").toPath(), "info".getBytes());
        new File(files, "hot/src").mkdirs();
        Files.write(new File(files, "hot/src/main.js").toPath(), "js".getBytes());
        new File(files, "hot_zip").mkdirs();
        Files.write(new File(files, "hot_zip/1.zip").toPath(), "zip".getBytes());

        start();
        // With no target folders, the launch must not create even the package folder.
        assertFalse(sdcard.exists());

        for (String dir : new String[] {"error", "hot", "hot_zip"}) {
            new File(sdcard, dir).mkdirs();
        }
        start();
        assertEquals("boom", new String(Files.readAllBytes(new File(sdcard, "error/error.log").toPath())));
        assertEquals("info", new String(Files.readAllBytes(new File(sdcard, "error/info.log").toPath())));
        assertEquals("js", new String(Files.readAllBytes(new File(sdcard, "hot/src/main.js").toPath())));
        assertEquals("zip", new String(Files.readAllBytes(new File(sdcard, "hot_zip/1.zip").toPath())));
    }

    @Test
    public void givesAppAndDeviceInfo() {
        AppActivity activity = start();

        // Version name and version code both come back as strings, while publishCode is an int.
        assertEquals("1.2.0", SlotTools.getVersionName());
        assertEquals("12", SlotTools.getVersionCode());
        assertEquals(1, SlotTools.publishCode());
        assertEquals("com.game.slotRoyal777", SlotTools.getPackageName());
        assertEquals("GooglePlay", SlotTools.getChannel());
        // Mounted external storage gives its root; unmounted storage falls back to the activity's
        // files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), SlotTools.getSDCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(activity.getFilesDir().getAbsolutePath(), SlotTools.getSDCardPath());

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // With no ids set in the shadow telephony service, both calls answer "None"; once ids are
        // set, they give the real values; with READ_PHONE_STATE withdrawn, they answer "None"
        // again rather than failing.
        assertEquals("None", SlotTools.getIMEI());
        assertEquals("None", SlotTools.getIMSI());
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setSubscriberId("310260000000000");
        assertEquals("356938035643809", SlotTools.getIMEI());
        assertEquals("310260000000000", SlotTools.getIMSI());
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertEquals("None", SlotTools.getIMEI());
        assertEquals("None", SlotTools.getIMSI());
    }

    @Test
    public void opensInstallerOnFileProviderUri() throws Exception {
        AppActivity activity = start();
        File apk = new File(activity.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), "apk".getBytes());

        // installApk is expected to start an ACTION_VIEW intent for the APK MIME type on a content
        // URI from the app's FileProvider authority, granting read access.
        SlotTools.installApk(apk.getAbsolutePath());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.game.slotRoyal777.fileprovider", intent.getData().getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The size 3 matches the three bytes of "apk", proving the URI resolves to the file
        // written above.
        assertEquals(3, activity.getContentResolver().openFileDescriptor(intent.getData(), "r").getStatSize());
    }

    @Test
    public void setsOrientation() {
        AppActivity activity = start();

        // Code 2 asks for sensor portrait and code 1 for sensor landscape.
        SlotTools.setOritation(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        SlotTools.setOritation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void readsPushKeyAndLogsToken() {
        // The push_key extra on the launch intent is expected to end up in SlotFirebase's push_key
        // field, read here by reflection.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class).putExtra("push_key", "k1");
        Robolectric.buildActivity(AppActivity.class, launch).setup();

        assertEquals("k1", ReflectionHelpers.getField(SlotFirebase.getInstance(), "push_key"));
        // The Firebase instance token is expected in the log under the tag "================="
        // once the activity has started.
        assertTrue(logged("=================", FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken()));
    }

    @Test
    public void tracksAdjustEventsAndSessions() throws Exception {
        // The test sets up Adjust itself: it grants INTERNET and uses a sandbox environment.
        // Verbose logging makes the queue contents reach the log, and offline mode keeps packages
        // queued instead of sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        AdjustConfig config = new AdjustConfig(RuntimeEnvironment.getApplication(), "abcdefghijkl", AdjustConfig.ENVIRONMENT_SANDBOX);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        Adjust.setOfflineMode(true);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The launch's resume is expected to start an Adjust subsession.
        awaitLog("Adjust", "Subsession start");

        SlotAdjust.trackEvent_lanuch();
        SlotAdjust.trackEvent_pay("GPA.1", 499, "p7");
        SlotAdjust.trackEvent_register();
        SlotAdjust.trackEvent_login("p7");
        // The queue holds the session, then the four events in call order. The pay call's 499
        // shows as 4.99000 USD, so the amount is taken in cents and divided by 100.
        awaitLog("Adjust", "Wrote Package queue: [session, event'rrtkhr', event(4.99000 USD, '23rawl'), event'5tcj68', event'befqx2']");
        // The pay event carries its order id and callback parameters orderId and playerId, while
        // the login event carries playerId alone.
        assertTrue(logged("Adjust", "Added order ID 'GPA.1'"));
        assertTrue(logged("Adjust", "callback_params  {\"orderId\":\"GPA.1\",\"playerId\":\"p7\"}"));
        assertTrue(logged("Adjust", "callback_params  {\"playerId\":\"p7\"}"));

        // Pausing the activity is expected to end the Adjust subsession.
        controller.pause();
        awaitLog("Adjust", "Subsession end");
    }
}
