/*
 * When the process starts, activates Facebook app event logging, then initializes the Adjust
 * singleton and sdkAppsFlyer with this Application, in that order.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.facebook.appevents.AppEventsLogger;

public class SlotApplication extends Application {

    public void onCreate() {
        super.onCreate();

        AppEventsLogger.activateApp(this); //facebook
        SlotAdjust.getInstance().init(this);
        sdkAppsFlyer.getInstance().initApplication(this);
    }
}
