// Stand-in for the Cocos2d-x engine's renderer: an event for the game's scripts is written to the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxRenderer {

    public static final String TAG = "Cocos2dxRenderer";

    public static void dispatchEvent(String name, String data) {
        Log.i(TAG, name + " " + data);
    }
}
