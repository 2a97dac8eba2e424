// Stand-in for Google Play Billing's SKU details listener.
package com.android.billingclient.api;

import java.util.List;

public interface o {

    void a(f billingResult, List<m> skuDetailsList);
}
