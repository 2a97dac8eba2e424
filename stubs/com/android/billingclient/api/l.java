// Stand-in for Google Play Billing's purchases listener.
package com.android.billingclient.api;

import java.util.List;

public interface l {

    void onPurchasesUpdated(f billingResult, List<j> purchases);
}
