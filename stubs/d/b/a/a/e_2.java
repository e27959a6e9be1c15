// Stand-in for the billing library's BillingClientStateListener.
package d.b.a.a;

public interface e_2 {
    void a(g_2 result); // setup finished

    void b(); // disconnected
}
