/*
 * Connects an activity to the in-app billing client for one product and reports readiness, product
 * details and completed purchases through BillingCallback. The constructor builds billingClient
 * and, if c() returns false, calls i with a callback that on a 0 result runs onSetupComplete
 * (ready notice, then a purchase query) and then querySkuDetails. Purchase lists are handled by
 * the a(g_2, List) override or inside queryPurchases with the same filter: matching purchases go
 * to onPurchased at once when f() is true and through acknowledgePurchase otherwise. disconnect
 * drops the listener and the client, after which each method that checks isClientNull returns
 * early.
 */
package app.vpn.main;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import androidx.appcompat.app.AppCompatActivity;

import d.b.a.a.a;
import d.b.a.a.b_2;
import d.b.a.a.c_2;
import d.b.a.a.f_2;
import d.b.a.a.g_2;
import d.b.a.a.h_2;
import d.b.a.a.i_2;
import d.b.a.a.j;
import d.b.a.a.k;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingManager implements i_2 {

    /**
     * Set to null by disconnect and checked for null at every use, so callbacks arriving
     * afterwards reach no one.
     */
    public BillingCallback listener;
    public c_2 billingClient;
    public final AppCompatActivity activity;

    public BillingManager(AppCompatActivity activity, BillingCallback listener) {
        this.activity = activity;
        this.listener = listener;
        // This object is passed into the builder chain as the i_2 whose a(g_2, List) override
        // handles purchase lists.
        billingClient = c_2.e(activity).b().c(this).a();
        if (!billingClient.c()) {
            billingClient.i(new d.b.a.a.e_2() {
                @Override
                public void a(g_2 billingResult) {
                    // Only a 0 result continues; onBillingReady is sent before the purchase query
                    // starts, and product details are requested last.
                    if (billingResult.a() == 0) {
                        onSetupComplete();
                        querySkuDetails();
                    }
                }

                @Override
                public void b() {

                }
            });
        }
    }

    // Response code 0 means OK, purchase state 1 means purchased.
    @Override
    public void a(g_2 billingResult, List<Purchase> purchases) {
        // Non-0 results, null lists and empty lists are ignored.
        if (billingResult.a() == 0 && purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                // Only purchases with b() equal to 1 and the single product id are acted on; all
                // others are skipped.
                if (purchase.b() == 1 && purchase.e().equals("com.newgeneration.lion.vpn.free.unlimited")) {
                    if (purchase.f()) {
                        if (listener != null) {
                            listener.onPurchased(purchase);
                        }
                    } else {
                        // The listener hears of this purchase only if the callback in
                        // acknowledgePurchase gets a 0 result.
                        acknowledgePurchase(purchase);
                    }
                }
            }
        }
    }

    public void acknowledgePurchase(final Purchase purchase) {
        // Built from purchase.c() before the null check, so it is built even when the client is
        // gone.
        a acknowledgePurchaseParams = a.b().b(purchase.c()).a();
        if (isClientNull()) return;
        billingClient.a(acknowledgePurchaseParams, new b_2() {
            @Override
            public void a(g_2 billingResult) {
                // Any other result leaves the purchase unreported.
                if (billingResult.a() == 0) {
                    if (listener != null) {
                        listener.onPurchased(purchase);
                    }
                }
            }
        });
    }

    public void onSetupComplete() {
        notifyBillingReady();
        queryPurchases();
    }

    public boolean isClientNull() {
        return billingClient == null;
    }

    public boolean isReady() {
        if (isClientNull()) return false;
        // False after disconnect; otherwise whatever c() returns.
        return billingClient.c();
    }

    public void launchPurchaseFlow(SkuDetails skuDetails) {
        if (isClientNull()) return;
        // Uses the activity given at construction with params built from skuDetails.
        billingClient.d(activity, f_2.e().b(skuDetails).a());
    }

    public final void queryPurchases() {
        if (isClientNull()) return;
        billingClient.f("inapp", new h_2() {
            @Override
            public void a(g_2 billingResult, List<PurchaseHistoryRecord> list) {
                if (billingResult.a() == 0) {
                    // disconnect may have cleared billingClient since f was called, so it is
                    // checked again before g is used.
                    if (isClientNull()) return;
                    Purchase.a purchasesResult = billingClient.g("inapp");
                    // From here the filtering matches the a(g_2, List) override above.
                    if (purchasesResult.a().a() == 0) {
                        List<Purchase> purchases = purchasesResult.b();
                        if (purchases != null && purchases.size() > 0) {
                            for (Purchase purchase : purchases) {
                                if (purchase.b() == 1 && purchase.e().equals("com.newgeneration.lion.vpn.free.unlimited")) {
                                    if (purchase.f()) {
                                        if (listener != null) {
                                            listener.onPurchased(purchase);
                                        }
                                    } else {
                                        acknowledgePurchase(purchase);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void querySkuDetails() {
        if (isClientNull()) return;
        List<String> skuNames = new ArrayList<>();
        skuNames.add("com.newgeneration.lion.vpn.free.unlimited");
        // Requests details for the single product id with type "inapp".
        billingClient.h(j.c().b(skuNames).c("inapp").a(), new k() {
            @Override
            public void a(g_2 billingResult, List<SkuDetails> list) {
                // A non-0 result or a null or empty list produces no callback at all.
                if (billingResult.a() == 0 && list != null && list.size() > 0) {
                    Map<String, SkuDetails> skuMap = new HashMap<>();
                    for (SkuDetails skuDetails : list) {
                        if (skuDetails != null) {
                            // Keyed by skuDetails.b(); null entries are skipped and a repeated key
                            // keeps the last entry.
                            skuMap.put(skuDetails.b(), skuDetails);
                        }
                    }
                    if (listener != null) {
                        listener.onSkuDetailsLoaded(skuMap);
                    }
                }
            }
        });
    }

    public final void notifyBillingReady() {
        if (listener != null) {
            listener.onBillingReady();
        }
    }

    public void disconnect() {
        if (isClientNull()) return;
        // The listener is cleared first so nothing is reported during or after teardown.
        listener = null;
        // b() runs only when c() is true, but billingClient is nulled either way, which makes a
        // second disconnect a no-op.
        if (billingClient.c()) {
            billingClient.b();
        }
        billingClient = null;
    }


    /**
     * Receiver for billing events; no calls reach it once disconnect has cleared the listener.
     */
    public interface BillingCallback {
        void onBillingReady();

        void onSkuDetailsLoaded(Map<String, SkuDetails> skuMap);

        void onPurchased(Purchase purchase);
    }

}
