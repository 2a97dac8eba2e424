/*
 * Tests purchases through SlotGooglePay against BillingClient, whose static paid, catalogue and
 * owned fields decide how the store answers. Each test resets those fields. It reads the app's
 * reply as the JSON of the last googlepay custom_event under the Cocos2dxRenderer tag, and reads
 * kept order records through SlotTools.googlepay_getPaylist. Purchases are expected to be consumed
 * and recorded whether they come from a new payment, an already-owned item or a query on start and
 * resume.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlotGooglePayTest {

    @Before
    public void unpaidStore() {
        // These fields are static and shared by every client, so without this reset one test's
        // purchases would reach the next.
        BillingClient.paid = false;
        BillingClient.catalogue = null;
        BillingClient.owned.clear();
    }

    private static ActivityController<AppActivity> start() {
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static JSONObject lastEvent() throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxRenderer.TAG);
        // Drops the "custom_event " prefix to parse the JSON; throws if nothing has been logged.
        return new JSONObject(logs.get(logs.size() - 1).msg.substring("custom_event ".length()));
    }

    private static JSONArray paylist() throws Exception {
        return new JSONArray(SlotTools.googlepay_getPaylist());
    }

    /**
     * An unpaid flow answers 1 with an empty orderId, an empty details list answers 8, and details
     * lacking the asked SKU answer 21; none of these records an order.
     */
    @Test
    public void unpaidOrMissingDetailsAnswerTheirCodes() throws Exception {
        start();
        SlotTools.googlePay("coins_100");
        assertEquals("{\"event\":\"googlepay\",\"result\":1,\"orderId\":\"\"}", lastEvent().toString());

        BillingClient.catalogue = Collections.emptyList();
        SlotTools.googlePay("coins_100");
        assertEquals(8, lastEvent().getInt("result"));

        BillingClient.catalogue = Arrays.asList("gas", "coins_500");
        SlotTools.googlePay("coins_100");
        assertEquals(21, lastEvent().getInt("result"));
        assertEquals(0, paylist().length());
    }

    /**
     * A paid flow yields a purchase that the app consumes, leaving BillingClient.owned empty
     * again. It is recorded under the same orderId as the reply.
     */
    @Test
    public void paidPurchaseIsConsumedAndRecorded() throws Exception {
        start();
        BillingClient.paid = true;
        SlotTools.googlePay("coins_100");

        JSONObject event = lastEvent();
        assertEquals(0, event.getInt("result"));
        JSONObject record = paylist().getJSONObject(0);
        assertEquals(event.getString("orderId"), record.getString("orderId"));
        assertEquals("coins_100", record.getString("productId"));
        assertTrue(record.getString("purchaseToken").length() > 0);
        assertTrue(BillingClient.owned.isEmpty());
    }

    /**
     * A purchase reported OK but unknown to the store fails to consume, answers 20 and is not
     * recorded. Buying an SKU still owned answers 7 first; the owned purchase is then consumed,
     * answered 0 with its order id, and recorded.
     */
    @Test
    public void refusedConsumeOrAlreadyOwned() throws Exception {
        start();
        SlotGooglePay.getInstance().onPurchasesUpdated(new BillingResult(0),
                Collections.singletonList(new Purchase("GPA.20", "coins_100", "not-owned")));
        assertEquals("{\"event\":\"googlepay\",\"result\":20,\"orderId\":\"\"}", lastEvent().toString());
        assertEquals(0, paylist().length());

        BillingClient.owned.add(new Purchase("GPA.7", "coins_100", "token-7"));
        ShadowLog.clear();
        SlotTools.googlePay("coins_100");
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag(Cocos2dxRenderer.TAG);
        assertEquals("custom_event {\"event\":\"googlepay\",\"result\":7,\"orderId\":\"\"}", events.get(0).msg);
        assertEquals("custom_event {\"event\":\"googlepay\",\"result\":0,\"orderId\":\"GPA.7\"}", events.get(1).msg);
        assertEquals("GPA.7", paylist().getJSONObject(0).getString("orderId"));
    }

    /**
     * A purchase owned at launch is recovered during start, and one added later at the next
     * resume. A second pause and resume adds no duplicate, because consumed purchases leave the
     * owned list.
     */
    @Test
    public void ownedPurchasesAreRestoredOnStartAndResume() throws Exception {
        BillingClient.owned.add(new Purchase("GPA.start", "coins_100", "token-start"));
        ActivityController<AppActivity> controller = start();
        assertEquals(1, paylist().length());

        BillingClient.owned.add(new Purchase("GPA.resume", "coins_200", "token-resume"));
        controller.pause().resume();
        controller.pause().resume();
        JSONArray records = paylist();
        assertEquals(2, records.length());
        assertEquals("GPA.start", records.getJSONObject(0).getString("orderId"));
        assertEquals("GPA.resume", records.getJSONObject(1).getString("orderId"));
        assertEquals("GPA.resume", lastEvent().getString("orderId"));
    }

    /**
     * queryPurchase consumes both owned purchases into records. googlepay_getOrder returns a
     * record's JSON by order id, or "" when none matches, and googlepay_deleteOrderId removes just
     * that record.
     */
    @Test
    public void orderRecordsAreListedFoundAndDeleted() throws Exception {
        start();
        assertEquals("[]", SlotTools.googlepay_getPaylist());
        BillingClient.owned.add(new Purchase("GPA.1", "coins_100", "token-1"));
        BillingClient.owned.add(new Purchase("GPA.2", "coins_200", "token-2"));
        SlotGooglePay.getInstance().queryPurchase();

        assertEquals("coins_200", new JSONObject(SlotTools.googlepay_getOrder("GPA.2")).getString("productId"));
        assertEquals("", SlotTools.googlepay_getOrder("GPA.9"));
        SlotTools.googlepay_deleteOrderId("GPA.1");
        JSONArray records = paylist();
        assertEquals(1, records.length());
        assertEquals("GPA.2", records.getJSONObject(0).getString("orderId"));
    }
}
