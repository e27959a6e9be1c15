// Stand-in for the billing library's SkuDetailsParams: product ids (every product is in-app here).
package d.b.a.a;

import java.util.List;

public class j {
    List<String> skus;

    public static a c() {
        return new a();
    }

    public static class a {
        private final j params = new j();

        public a b(List<String> skus) {
            params.skus = skus;
            return this;
        }

        public a c(String type) {
            return this;
        }

        public j a() {
            return params;
        }
    }
}
