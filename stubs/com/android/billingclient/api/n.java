// Stand-in for Google Play Billing's SKU details query and its builder.
package com.android.billingclient.api;

import java.util.List;

public class n {

    final List<String> skus;

    private n(List<String> skus) {
        this.skus = skus;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> skus;

        public a_2 a(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public a_2 a(String type) {
            return this;
        }

        public n a() {
            return new n(skus);
        }
    }
}
