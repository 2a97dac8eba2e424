// Stand-in for Google Play Billing's consume listener.
package com.android.billingclient.api;

public interface i {

    void a(f billingResult, String purchaseToken);
}
