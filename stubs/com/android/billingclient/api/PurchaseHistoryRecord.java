// Stand-in for the billing library's PurchaseHistoryRecord: a product the account bought.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String productId;

    public PurchaseHistoryRecord(String productId) {
        this.productId = productId;
    }

    public String e() {
        return productId;
    }
}
