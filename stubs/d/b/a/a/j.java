// Stand-in for the billing library's SkuDetailsParams: product ids and type.
package d.b.a.a;

import java.util.List;

public class j {
    List<String> skus;
    String type;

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
            params.type = type;
            return this;
        }

        public j a() {
            return params;
        }
    }
}
