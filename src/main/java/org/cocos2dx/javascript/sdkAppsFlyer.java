/*
 * Lazily created singleton that starts AppsFlyer for an Application with the key held here.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

public class sdkAppsFlyer {

    private static sdkAppsFlyer mInstace;
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    public static sdkAppsFlyer getInstance() {
        if(mInstace == null) {
            mInstace = new sdkAppsFlyer();
        }
        return mInstace;
    }

    public void initApplication(Application application) {
        // init must come first so tracking starts with this key; the null argument registers no
        // conversion-data listener.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, null, application);
        AppsFlyerLib.getInstance().startTracking(application);
    }
}
