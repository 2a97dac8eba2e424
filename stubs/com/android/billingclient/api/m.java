// Stand-in for Google Play Billing's SKU details.
package com.android.billingclient.api;

public class m {

    private final String sku;

    public m(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
