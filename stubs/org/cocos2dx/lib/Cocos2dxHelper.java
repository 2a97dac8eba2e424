// Stand-in for the Cocos2d-x engine's helper: the package name and the writable path (the app's files dir).
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper {

    private static String sPackageName;
    private static String sFileDirectory;

    public static void init(Activity activity) {
        sPackageName = activity.getApplicationInfo().packageName;
        sFileDirectory = activity.getFilesDir().getAbsolutePath();
        Log.i("Cocos2dxHelper", "engine ready, writable path " + sFileDirectory);
    }

    public static String getWritablePath() {
        return sFileDirectory;
    }

    public static String getPackageName() {
        return sPackageName;
    }
}
