/*
 * Wraps one billing purchase and gives its order id, its SKU under the key productId, and its
 * purchase token as a JSON object.
 */
package org.cocos2dx.javascript;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

//已消费订单的本地记录，服务器用 productId 和 purchaseToken 验证；
public class PurchaseRecord {

    private final Purchase purchase;

    public PurchaseRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", purchase.getOrderId());
            object.put("productId", purchase.getSku());
            object.put("purchaseToken", purchase.getPurchaseToken());
        } catch (JSONException e){
            e.printStackTrace();
        }
        return object;
    }
}
