// Stand-in for Google Play Billing's purchase flow parameters and their builder.
package com.android.billingclient.api;

public class e {

    final m skuDetails;

    private e(m skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a_2 j() {
        return new a_2();
    }

    public static class a_2 {
        private m skuDetails;

        public a_2 a(m skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public e a() {
            return new e(skuDetails);
        }
    }
}
