// Stand-in for the billing library's PurchaseHistoryRecord: one past purchase (the app reads none of it).
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
}
