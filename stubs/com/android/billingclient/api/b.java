// Stand-in for Google Play Billing's client (billing service): a store that answers unpaid.
// It connects with OK, has details for every SKU asked (or, where a test gives a catalogue, for
// those in it), ends a purchase flow with USER_CANCELED (1) and no purchase, or ITEM_ALREADY_OWNED
// (7) for a SKU still owned, and consumes only what is owned. Tests alone set paid or owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class b {

    public static List<String> catalogue = null;
    public static final List<j> owned = new ArrayList<>();
    public static boolean paid = false;
    private final l listener;

    private b(l listener) {
        this.listener = listener;
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public static class a_2 {
        private l listener;

        public a_2 a() {
            return this;
        }

        public a_2 a(l listener) {
            this.listener = listener;
            return this;
        }

        public b b() {
            return new b(listener);
        }
    }

    public void a(d listener) {
        Log.i("BillingClient", "connected");
        listener.a(new f(0));
    }

    public void a(n params, o listener) {
        List<m> details = new ArrayList<>();
        for (String sku : params.skus) {
            if (catalogue == null || catalogue.contains(sku)) {
                details.add(new m(sku));
            }
        }
        listener.a(new f(0), details);
    }

    public f a(Activity activity, e params) {
        String sku = params.skuDetails.a();
        for (j purchase : owned) {
            if (purchase.c().equals(sku)) {
                listener.onPurchasesUpdated(new f(7), null);
                return new f(7);
            }
        }
        if (!paid) {
            listener.onPurchasesUpdated(new f(1), null);
            return new f(1);
        }
        j purchase = new j("GPA." + UUID.randomUUID(), sku, UUID.randomUUID().toString());
        owned.add(purchase);
        listener.onPurchasesUpdated(new f(0), Collections.singletonList(purchase));
        return new f(0);
    }

    public void a(h params, i listener) {
        for (j purchase : owned) {
            if (purchase.e().equals(params.purchaseToken)) {
                owned.remove(purchase);
                listener.a(new f(0), params.purchaseToken);
                return;
            }
        }
        listener.a(new f(8), params.purchaseToken);
    }

    public j.a_2 a(String type) {
        return new j.a_2(0, new ArrayList<>(owned));
    }
}
