// Stand-in for the billing library's BillingResult: a response code (0 OK, 1 user canceled).
package d.b.a.a;

public class g_2 {
    private final int code;

    public g_2(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
