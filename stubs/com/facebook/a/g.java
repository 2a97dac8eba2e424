// Stand-in for the Facebook SDK's app events logger (sign-in service): activating the app only logs.
package com.facebook.a;

import android.app.Application;
import android.util.Log;

public class g {

    public static void a(Application application) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
