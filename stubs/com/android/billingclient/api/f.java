// Stand-in for Google Play Billing's result: its response code.
package com.android.billingclient.api;

public class f {

    private final int responseCode;

    public f(int responseCode) {
        this.responseCode = responseCode;
    }

    public int a() {
        return responseCode;
    }
}
