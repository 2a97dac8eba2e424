// Stand-in for Google Play Billing's client (billing service): a store that answers unpaid.
// It connects with OK, has details for every SKU asked (or, where a test gives a catalogue, for
// those in it), ends a purchase flow with USER_CANCELED and no purchase, or ITEM_ALREADY_OWNED
// for a SKU still owned, and consumes only what is owned. Tests alone set paid or owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public static List<String> catalogue = null;
    public static final List<Purchase> owned = new ArrayList<>();
    public static boolean paid = false;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even with no listener set, while Play Billing's build() throws without one.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Reports setup finished at once on the caller's thread, whereas Play Billing binds to the
     * Play Store service and answers later.
     */
    public void startConnection(BillingClientStateListener listener) {
        Log.i("BillingClient", "connected");
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            if (catalogue == null || catalogue.contains(sku)) {
                details.add(new SkuDetails(sku));
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /**
     * Calls the purchases listener before returning, on the caller's thread; Play Billing shows a
     * purchase screen and reports the outcome later.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(sku)) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null);
                return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED);
            }
        }
        if (!paid) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            return new BillingResult(BillingResponseCode.USER_CANCELED);
        }
        Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), sku, UUID.randomUUID().toString());
        owned.add(purchase);
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                owned.remove(purchase);
                listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
                return;
            }
        }
        listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
    }

    public Purchase.PurchasesResult queryPurchases(String type) {
        return new Purchase.PurchasesResult(BillingResponseCode.OK, new ArrayList<>(owned));
    }
}
