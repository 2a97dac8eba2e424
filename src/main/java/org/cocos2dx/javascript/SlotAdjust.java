/*
 * Wraps the Adjust attribution SDK in a lazily created singleton. The application calls init once,
 * which builds a production config with verbose logging, starts the SDK and registers activity
 * lifecycle callbacks that pass each activity resume and pause on to Adjust. After that, the
 * static trackEvent methods can be called from anywhere to send events with fixed tokens; the pay
 * event also carries revenue, an order id and a player id.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

public class SlotAdjust {

    private static SlotAdjust mInstace;
    private static final String ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";
    private Application mainContext = null;

    public static SlotAdjust getInstance() {
        if(mInstace == null) {
            mInstace = new SlotAdjust();
        }
        return mInstace;
    }

    void init(Application context) {
        this.mainContext = context;

        String appToken = ADJUST_APP_TOKEN;
        // Events go to the production environment, so whatever is sent here counts as live
        // traffic, and the SDK logs verbosely.
        String environment = "production";

        AdjustConfig config = new AdjustConfig(context, appToken, environment, true);
        config.setLogLevel(LogLevel.VERBOSE);

        Adjust.onCreate(config);
        // Registering on the Application means the resume and pause of every activity reach Adjust
        // without each activity calling onResume or onPause itself.
        context.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    public void onResume() {
        Adjust.onResume();
    }

    public void onPause() {
        Adjust.onPause();
    }

    /**
     * Sends a bare event with its fixed token and no parameters.
     */
    public static void trackEvent_lanuch(){
        AdjustEvent event = new AdjustEvent("rrtkhr");
        Adjust.trackEvent(event);
    }

    /**
     * revenue is taken in hundredths of a US dollar: 499 becomes 4.99 USD. Dividing by 100.0 keeps
     * the fraction, where integer division would give 4. The order id is set as the event's order
     * id and is also sent, with the player id, as callback parameters.
     */
    public static void trackEvent_pay(String order, int revenue, String playerid){
        AdjustEvent event = new AdjustEvent("23rawl");
        event.setOrderId(order);
        event.setRevenue(revenue/100.0, "USD");
        event.addCallbackParameter("orderId", order);
        event.addCallbackParameter("playerId", playerid);
        Adjust.trackEvent(event);
    }

    public static void trackEvent_register(){
        AdjustEvent event = new AdjustEvent("5tcj68");
        Adjust.trackEvent(event);
    }

    /**
     * The account name is sent under the callback key playerId, the same key the pay event uses.
     */
    public static void trackEvent_login(String accountName){
        AdjustEvent event = new AdjustEvent("befqx2");
        event.addCallbackParameter("playerId", accountName);
        Adjust.trackEvent(event);
    }

    /**
     * Only the resumed and paused callbacks do anything; they call the same Adjust methods as this
     * class's onResume and onPause.
     */
    private static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }


        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }
    }
}
