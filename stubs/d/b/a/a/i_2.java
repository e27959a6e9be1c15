// Stand-in for the billing library's PurchasesUpdatedListener.
package d.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i_2 {
    void a(g_2 result, List<Purchase> purchases);
}
