// Stand-in for Google Play Billing's connection listener.
package com.android.billingclient.api;

public interface d {

    void a(f billingResult);

    void a();
}
