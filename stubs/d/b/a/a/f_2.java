// Stand-in for the billing library's BillingFlowParams: the product to buy.
package d.b.a.a;

import com.android.billingclient.api.SkuDetails;

public class f_2 {
    SkuDetails sku;

    public static a e() {
        return new a();
    }

    public static class a {
        private final f_2 params = new f_2();

        public a b(SkuDetails sku) {
            params.sku = sku;
            return this;
        }

        public f_2 a() {
            return params;
        }
    }
}
