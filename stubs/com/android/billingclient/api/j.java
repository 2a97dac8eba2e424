// Stand-in for Google Play Billing's purchase and its query result.
package com.android.billingclient.api;

import java.util.List;

public class j {

    private final String orderId;
    private final String sku;
    private final String purchaseToken;

    public j(String orderId, String sku, String purchaseToken) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String a() {
        return orderId;
    }

    public String c() {
        return sku;
    }

    public String e() {
        return purchaseToken;
    }

    public String g() {
        return "";
    }

    public static class a_2 {
        private final int responseCode;
        private final List<j> purchases;

        public a_2(int responseCode, List<j> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int b() {
            return responseCode;
        }

        public List<j> c() {
            return purchases;
        }
    }
}
