// Stand-in for the billing library's SkuDetailsResponseListener.
package d.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface k {
    void a(g_2 result, List<SkuDetails> details);
}
