// Stand-in for Google Play Billing's purchase and its query result.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    private final String orderId;
    private final String sku;
    private final String purchaseToken;

    /**
     * Play Billing builds a Purchase from its JSON and signature; this stub takes the three fields
     * directly.
     */
    public Purchase(String orderId, String sku, String purchaseToken) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always empty in this stub, whereas Play Billing gives the payload stored with the purchase.
     */
    public String getDeveloperPayload() {
        return "";
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        public PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
