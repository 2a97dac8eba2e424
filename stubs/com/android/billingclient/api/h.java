// Stand-in for Google Play Billing's consume parameters and their builder.
package com.android.billingclient.api;

public class h {

    final String purchaseToken;

    private h(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private String purchaseToken;

        public a_2 a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public a_2 b(String developerPayload) {
            return this;
        }

        public h a() {
            return new h(purchaseToken);
        }
    }
}
