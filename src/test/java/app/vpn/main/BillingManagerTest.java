/*
 * Feeds purchase updates to BillingManager on a Robolectric PrivacyActivity and collects, in got,
 * every purchase that reaches onPurchased. setUp first nulls the preferences singleton and clears
 * c_2.owned, so earlier tests leave no owned product behind. It then runs the main looper so work
 * the manager posted while being built completes before any update. The tests check which result
 * codes, products and purchases pass, and that none pass after disconnect.
 */
package app.vpn.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites.PrivacyActivity;

import d.b.a.a.c_2;
import d.b.a.a.g_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private static final String ID = "com.newgeneration.lion.vpn.free.unlimited";
    private final List<Purchase> got = new ArrayList<>();
    private BillingManager manager;

    @Before
    public void setUp() {
        AppPrefs.instance = null;
        AppPrefs.preferences = null;
        c_2.owned.clear();
        manager = new BillingManager(Robolectric.buildActivity(PrivacyActivity.class).setup().get(),
                new BillingManager.BillingCallback() {
                    public void onBillingReady() {
                    }

                    public void onSkuDetailsLoaded(Map<String, SkuDetails> skuMap) {
                    }

                    public void onPurchased(Purchase purchase) {
                        got.add(purchase);
                    }
                });
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every test case sends its purchase through this helper, one purchase per call, with the
     * given result code.
     */
    private void update(int code, Purchase purchase) {
        manager.a(new g_2(code), Collections.singletonList(purchase));
    }

    @Test
    public void onlyPurchasedAcknowledgedProductReachesListener() {
        Purchase acked = new Purchase(ID, "t", true);
        update(0, acked);
        assertEquals(Collections.singletonList(acked), got);
        // Three updates are ignored, so got still holds one purchase: a different product, a
        // non-zero result code, and a purchase whose b() returns 2.
        update(0, new Purchase("other", "t", true));
        update(1, acked);
        update(0, new Purchase(ID, "t", true) {
            public int b() {
                return 2;
            }
        });
        assertEquals(1, got.size());

        c_2.grantForTest(ID);
        Purchase unacked = manager.billingClient.g("inapp").b().get(0);
        // The purchase read back from billingClient after grantForTest is not delivered during
        // update itself. It reaches got, second, only once the looper has run, and by then
        // c_2.owned holds true for the product.
        update(0, unacked);
        assertEquals(1, got.size());
        idle();
        assertTrue(c_2.owned.get(ID));
        assertEquals(Arrays.asList(acked, unacked), got);
    }

    @Test
    public void nothingAfterDisconnect() {
        assertTrue(manager.isReady());
        // After disconnect, even a valid update followed by a looper run delivers nothing.
        manager.disconnect();
        assertFalse(manager.isReady());
        update(0, new Purchase(ID, "t", true));
        idle();
        assertTrue(got.isEmpty());
    }
}
