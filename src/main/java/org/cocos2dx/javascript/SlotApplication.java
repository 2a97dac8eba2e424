package org.cocos2dx.javascript;

import android.app.Application;

import com.facebook.a.g;

public class SlotApplication extends Application {

    public void onCreate() {
        super.onCreate();

        g.a(this); //facebook
        SlotAdjust.getInstance().init(this);
        sdkAppsFlyer.getInstance().initApplication(this);
    }
}
