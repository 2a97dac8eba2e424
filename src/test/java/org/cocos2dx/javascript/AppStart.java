package org.cocos2dx.javascript;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Starts the app under Robolectric as Android would and prints its log; asserts nothing.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void printLog() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }
}
