// Stand-in for the billing library's PurchaseHistoryResponseListener.
package d.b.a.a;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface h_2 {
    void a(g_2 result, List<PurchaseHistoryRecord> records);
}
