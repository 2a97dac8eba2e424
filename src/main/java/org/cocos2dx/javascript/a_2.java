package org.cocos2dx.javascript;

import com.android.billingclient.api.j;

import org.json.JSONException;
import org.json.JSONObject;

//已消费订单的本地记录，服务器用 productId 和 purchaseToken 验证；
public class a_2 {

    private final j purchase;

    public a_2(j purchase) {
        this.purchase = purchase;
    }

    public JSONObject a() {
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", purchase.a());
            object.put("productId", purchase.c());
            object.put("purchaseToken", purchase.e());
        } catch (JSONException e){
            e.printStackTrace();
        }
        return object;
    }
}
