// Stand-in for the billing library's SkuDetails: a product on sale.
package com.android.billingclient.api;

public class SkuDetails {
    private final String productId;

    public SkuDetails(String productId) {
        this.productId = productId;
    }

    public String b() {
        return productId;
    }
}
