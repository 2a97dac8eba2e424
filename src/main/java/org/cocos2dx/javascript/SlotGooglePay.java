package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.b;
import com.android.billingclient.api.d;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlotGooglePay implements l {

    public static String TAG = "SlotGooglePay:";
    private static SlotGooglePay mInstace;
    private Context mainContext = null;
    private b mBillingClient;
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

        mBillingClient = b.a(this.mainContext).a().a(this).b();
        mBillingClient.a(new d() {
            @Override
            public void a(f billingResult) {
                if (billingResult.a() ==  0) {
                    queryPurchase();
                }
            }

            @Override
            public void a() {

            }
        });
    }

    public void buy_good(final String sku){

        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        skuList.add("gas");

        n.a_2 builder = n.c();
        builder.a(skuList).a("inapp");
        mBillingClient.a( builder.a(), new o() {
            @Override
            public void a(f billingResult, List<m> skuDetailsList) {

                if(skuDetailsList == null || skuDetailsList.isEmpty()){
                    googlepay_result(8, "");
                    return;
                }

                for ( m skuDetails : skuDetailsList) {
                    if(sku.equals(skuDetails.a())){
                        pay(skuDetails);
                        return;
                    }
                }
                googlepay_result(21, "");
            }
        });
    }

    public void pay(m skuDetails){

        e billingFlowParams = e.j().a(skuDetails).a();
        mBillingClient.a((Activity) this.mainContext, billingFlowParams).a();
    }

    @Override
    public void onPurchasesUpdated(f billingResult, List<j> purchases) {

        if (billingResult.a() == 0 && purchases != null) {
            for (j purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            googlepay_result(billingResult.a(), "");

            if (billingResult.a() == 7) {
                queryPurchase();
            }
        }
    }

    public void handlePurchase(final j purchase) {

        h params =  h.c()
                .b(purchase.g())
                .a(purchase.e()).a();

        mBillingClient.a(params,
            new i() {
               @Override
               public void a(f billingResult, String purchaseToken) {

                    if (billingResult.a() == 0) {
                        //验证成功，游戏发货
                        a_2 purchaseRecord = new a_2(purchase);
                        savePurchaseHistory(purchaseRecord);

                        googlepay_result(0, purchase.a());
                    } else {
                        googlepay_result(20, "");
                    }
                }
            });
    }

    public void queryPurchase(){

        j.a_2 result = mBillingClient.a("inapp");

        if ( result.b() ==  0
                && !result.c().isEmpty()) {
            for (j purchase : result.c()) {
                handlePurchase(purchase);
            }
        }
    }

    //支付成功，保存订单数据到本地json，用于恢复支付数据；

    public void savePurchaseHistory(a_2 purchaseRecord){

        JSONArray array = this.file_get_array();
        array.put(purchaseRecord.a());
        this.file_save(array);
    }

    public void file_save( JSONArray jsonArray)
    {
        try{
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

        return "";
    }

    //读取到数据后，删除消费成功的数据；
    public void file_delete(String orderid) {

        try {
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

        String file_content = "[]";

        try{
            //如果打开应用后，没有去动json文件，这里读取数据可能会为空，或者会出现不存在的错误，先进行查询，如果文件不存在，创建一个，就可以避免出错了。
            File file = this.mainContext.getFileStreamPath(SlotGooglePay.GOOGLEPAY_JSON_FILENAME);
            if (file == null || !file.exists()) {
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
