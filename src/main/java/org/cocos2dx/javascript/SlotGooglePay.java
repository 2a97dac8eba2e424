/*
 * Runs in-app purchases through the Play Billing Library and reports each outcome to the script
 * layer as a "googlepay" custom_event. init creates the billing client, with this object as the
 * purchase listener, and connects; once connected, and again on each onResume, owned purchases are
 * consumed. buy_good looks up the SKU details and launches the billing flow, and the result comes
 * back through onPurchasesUpdated. handlePurchase consumes the purchase and, when that succeeds,
 * appends a record to a private JSON file. The script side reads, looks up and deletes these
 * records by order id, so a delivery can be recovered after an interruption.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlotGooglePay implements PurchasesUpdatedListener {

    public static String TAG = "SlotGooglePay:";
    private static SlotGooglePay mInstace;
    private Context mainContext = null;
    private BillingClient mBillingClient;
    /**
     * Private app file holding a JSON array of PurchaseRecord.toJson objects; lookup and delete
     * match each object's "orderId" field.
     */
    public static String GOOGLEPAY_JSON_FILENAME = "slot_googlepay.json";

    public static SlotGooglePay getInstance() {
        if(mInstace == null) {
            mInstace = new SlotGooglePay();
        }
        return mInstace;
    }

    public void init(Context context) {
        this.mainContext = context;
        initGooglePay();
    }

    public Context getContext() {
        return mainContext;
    }

    public void onResume(){
        queryPurchase();
    }

    /**
     * Result codes seen here are 0 for consumed (the only case with an order id), 8 when no SKU
     * details came back, 20 when consume failed, 21 when the requested SKU was missing from the
     * response, or the raw billing response code for a failed purchase update.
     */
    public void googlepay_result(int result, String callbackOrderId)
    {
        JSONObject object = new JSONObject();
        try {
            object.put("event", "googlepay");
            object.put("result", result);
            object.put("orderId", callbackOrderId);

        } catch (JSONException e){
            e.printStackTrace();
        }

        org.cocos2dx.lib.Cocos2dxRenderer.dispatchEvent("custom_event", object.toString());
    }

    public void initGooglePay() {

        mBillingClient = BillingClient.newBuilder(this.mainContext).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    queryPurchase();
                }
            }

            // Nothing is done on disconnection, so the connection is not re-established here.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    public void buy_good(final String sku){

        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        // The query always includes "gas" as well. Only the entry whose id equals sku gets paid:
        // buy_good("x") asks for ["x", "gas"], and if only "gas" comes back the result is 21.
        skuList.add("gas");

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList).setType("inapp");
        mBillingClient.querySkuDetailsAsync( builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                // A null or empty list gives result 8; the response code in billingResult is not
                // checked.
                if(skuDetailsList == null || skuDetailsList.isEmpty()){
                    googlepay_result(8, "");
                    return;
                }

                for ( SkuDetails skuDetails : skuDetailsList) {
                    if(sku.equals(skuDetails.getSku())){
                        pay(skuDetails);
                        return;
                    }
                }
                googlepay_result(21, "");
            }
        });
    }

    public void pay(SkuDetails skuDetails){

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // The returned response code is discarded; the outcome arrives only through
        // onPurchasesUpdated. mainContext must be an Activity for the cast.
        mBillingClient.launchBillingFlow((Activity) this.mainContext, billingFlowParams).getResponseCode();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // An OK response with a null list goes to the else branch, which dispatches result 0 (the
        // OK code) with an empty order id.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            googlepay_result(billingResult.getResponseCode(), "");

            // ITEM_ALREADY_OWNED means an earlier purchase was not consumed. Re-querying consumes
            // it, so the item can be bought again.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                queryPurchase();
            }
        }
    }

    /**
     * Every purchase is consumed, so each SKU is handled as repeatable. The record is saved before
     * result 0 is dispatched, so it is already in the file when the script receives the event.
     */
    public void handlePurchase(final Purchase purchase) {

        ConsumeParams params =  ConsumeParams.newBuilder()
                .setDeveloperPayload(purchase.getDeveloperPayload())
                .setPurchaseToken(purchase.getPurchaseToken()).build();

        mBillingClient.consumeAsync(params,
            new ConsumeResponseListener() {
               @Override
               public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        //验证成功，游戏发货
                        PurchaseRecord purchaseRecord = new PurchaseRecord(purchase);
                        savePurchaseHistory(purchaseRecord);

                        googlepay_result(0, purchase.getOrderId());
                    } else {
                        googlepay_result(20, "");
                    }
                }
            });
    }

    public void queryPurchase(){

        // Lists owned in-app purchases not yet consumed. Passing each one to handlePurchase
        // finishes purchases whose earlier consume was interrupted.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases("inapp");

        if ( result.getResponseCode() ==  BillingClient.BillingResponseCode.OK
                && !result.getPurchasesList().isEmpty()) {
            for (Purchase purchase : result.getPurchasesList()) {
                handlePurchase(purchase);
            }
        }
    }

    //支付成功，保存订单数据到本地json，用于恢复支付数据；

    public void savePurchaseHistory(PurchaseRecord purchaseRecord){

        // Read-modify-write of the whole file: records keep piling up until file_delete removes
        // them.
        JSONArray array = this.file_get_array();
        array.put(purchaseRecord.toJson());
        this.file_save(array);
    }

    public void file_save( JSONArray jsonArray)
    {
        try{
            // MODE_PRIVATE replaces the previous contents, so the whole array is written each
            // time.
            FileOutputStream fout = this.mainContext.openFileOutput(SlotGooglePay.GOOGLEPAY_JSON_FILENAME,  Context.MODE_PRIVATE);
            byte[] bytes =  jsonArray.toString().getBytes();
            fout.write(bytes);
            fout.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //获取到已经消费的订单数据；
    public String file_getOrder(String orderid) {

        try {

            // Returns the first record whose orderId equals orderid, as JSON text. A record
            // without orderId makes getString throw, which ends the search in the catch and
            // returns "".
            JSONArray array = this.file_get_array();

            //查询订单是否存在，如果存在返回结果；
            for(int i=0; i<array.length(); i++){
                JSONObject item = array.getJSONObject(i);
                if ( item.getString("orderId").equals(orderid) ) {
                    return item.toString();
                }
            }

            //如果没查找到，保存更新的数据；
            this.file_save(array);

        } catch (Exception e){
            e.printStackTrace();
        }

        // An empty string means either no match or a failure while reading.
        return "";
    }

    //读取到数据后，删除消费成功的数据；
    public void file_delete(String orderid) {

        try {
            // Removes only the first matching record; break stops the loop before the shift caused
            // by remove can skip entries. Other records with the same id stay.
            JSONArray array = this.file_get_array();

            //删除已经消费的数据数据
            for(int i=0; i<array.length(); i++){
                if ( array.getJSONObject(i).getString("orderId").equals(orderid) ) {
                    array.remove(i);
                    break;
                }
            }
            this.file_save(array);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public JSONArray file_get_array(){
        // If the text is not valid JSON, an empty array is returned instead, so callers never get
        // null; the next save then overwrites the unreadable file.
        String json_content = file_get_content();

        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = new JSONArray(json_content);
        } catch (Exception e){
            e.printStackTrace();
        }
        return jsonArray;
    }

    public  String file_get_content() {

        // Returned unchanged when the file is empty or reading fails, so file_get_array always
        // gets parseable text.
        String file_content = "[]";

        try{
            //如果打开应用后，没有去动json文件，这里读取数据可能会为空，或者会出现不存在的错误，先进行查询，如果文件不存在，创建一个，就可以避免出错了。
            File file = this.mainContext.getFileStreamPath(SlotGooglePay.GOOGLEPAY_JSON_FILENAME);
            if (file == null || !file.exists()) {
                // Creates an empty file on first use; reading it then gives empty content, which
                // leaves the "[]" default in place.
                this.mainContext.openFileOutput(SlotGooglePay.GOOGLEPAY_JSON_FILENAME, Context.MODE_PRIVATE).close();
            }

            FileInputStream fin =this.mainContext.openFileInput(SlotGooglePay.GOOGLEPAY_JSON_FILENAME);
            byte[] bytes = new byte[fin.available()];

            //读取数据
            fin.read(bytes);

            String content = new String(bytes, "UTF-8");
            fin.close();

            if(!content.isEmpty()){
                file_content = content;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return file_content;
    }

    public void onPause() {}

    public void onDestroy() {}

}
