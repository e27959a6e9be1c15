// Stand-in for the billing library's Purchase: one owned in-app product.
package com.android.billingclient.api;

import java.util.List;

import d.b.a.a.g_2;

public class Purchase {
    private final String productId, token;
    private final boolean acknowledged;

    public Purchase(String productId, String token, boolean acknowledged) {
        this.productId = productId;
        this.token = token;
        this.acknowledged = acknowledged;
    }

    // State: the stand-in makes purchases only for owned products, so always 1 (PURCHASED).
    public int b() {
        return 1;
    }

    public String c() {
        return token;
    }

    public String e() {
        return productId;
    }

    public boolean f() {
        return acknowledged;
    }

    // Result of a purchases query.
    public static class a {
        private final g_2 result;
        private final List<Purchase> purchases;

        public a(g_2 result, List<Purchase> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        public g_2 a() {
            return result;
        }

        public List<Purchase> b() {
            return purchases;
        }
    }
}
