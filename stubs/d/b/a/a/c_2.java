// Stand-in for the billing library's BillingClient: a local store where the account owns only
// what a test grants it; buying anything else ends unpaid (USER_CANCELED).
package d.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    // Owned product id -> acknowledged. Only grantForTest adds to it; tests may clear it.
    public static final Map<String, Boolean> owned = new HashMap<>();

    private final i_2 purchasesListener;
    private boolean ready;

    private c_2(i_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static void grantForTest(String productId) {
        owned.put(productId, false);
    }

    public static a e(Context context) {
        return new a();
    }

    public boolean c() {
        return ready;
    }

    // Connect.
    public void i(e_2 listener) {
        ready = true;
        post(() -> listener.a(new g_2(0)));
    }

    // End connection.
    public void b() {
        ready = false;
    }

    // Acknowledge: 0 and marked acknowledged when the token is an owned product's, else 8 (not owned).
    public void a(d.b.a.a.a params, b_2 listener) {
        String id = null;
        for (String p : owned.keySet()) {
            if (token(p).equals(params.token)) id = p;
        }
        if (id != null) owned.put(id, true);
        final int code = id != null ? 0 : 8;
        post(() -> listener.a(new g_2(code)));
    }

    // Launch the purchase flow: only an owned product comes back paid.
    public g_2 d(Activity activity, f_2 params) {
        final String id = params.sku.b();
        post(() -> {
            if (owned.containsKey(id)) {
                List<Purchase> list = new ArrayList<>();
                list.add(purchase(id));
                purchasesListener.a(new g_2(0), list);
            } else {
                purchasesListener.a(new g_2(1), null);
            }
        });
        return new g_2(0);
    }

    // Purchase history.
    public void f(String type, h_2 listener) {
        final List<PurchaseHistoryRecord> list = new ArrayList<>();
        for (String p : owned.keySet()) list.add(new PurchaseHistoryRecord());
        post(() -> listener.a(new g_2(0), list));
    }

    // Owned purchases.
    public Purchase.a g(String type) {
        List<Purchase> list = new ArrayList<>();
        for (String p : owned.keySet()) list.add(purchase(p));
        return new Purchase.a(new g_2(0), list);
    }

    // SKU details: one per requested product id.
    public void h(j params, k listener) {
        final List<SkuDetails> list = new ArrayList<>();
        for (String id : params.skus) list.add(new SkuDetails(id));
        post(() -> listener.a(new g_2(0), list));
    }

    private static String token(String productId) {
        return "token-" + productId;
    }

    private static Purchase purchase(String productId) {
        return new Purchase(productId, token(productId), owned.get(productId));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class a {
        private i_2 listener;

        // Enable pending purchases.
        public a b() {
            return this;
        }

        public a c(i_2 listener) {
            this.listener = listener;
            return this;
        }

        public c_2 a() {
            return new c_2(listener);
        }
    }
}
