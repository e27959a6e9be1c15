// Stand-in for the billing library's AcknowledgePurchaseParams: the purchase token.
package d.b.a.a;

public class a {
    String token;

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private final a params = new a();

        public a_2 b(String token) {
            params.token = token;
            return this;
        }

        public a a() {
            return params;
        }
    }
}
