/*
 * Tests the country picker. Each test launches the app through AppTest, opens CountryActivity from
 * the main screen's country button and follows it as the system would. pick plays the result round
 * trip by hand: it clicks a row, checks that the picker finishes with RESULT_OK, then hands that
 * result to MainActivity. The test then checks MainActivity's label, the saved server and the
 * analytics log. Other tests cover reconnecting while connected, the offline error with its retry,
 * and an interstitial that only becomes due after the picker has been left once.
 */
package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import app.vpn.main.AppPrefs;
import app.vpn.main.Utils;

public class CountryTest extends AppTest {

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
     * positions bound on screen can be used.
     */
    static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_country_name)).getText().toString();
    }

    /** Opens the picker from the main screen and hands its result back, as the system would. */
    CountryActivity open(MainActivity main) {
        main.findViewById(R.id.btn_country).performClick();
        return follow(CountryActivity.class);
    }

    void pick(MainActivity main, CountryActivity country, View row) {
        // The pending request is taken before the click because the result has to be delivered
        // against the same intent MainActivity started for a result.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        row.performClick();
        assertTrue(country.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(country).getResultCode());
        // Robolectric does not route the result back by itself, so it is handed to MainActivity
        // here. Since the data is null, MainActivity must get the choice by some means other than
        // the result intent.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        idle(0);
    }

    @Test
    public void pickingAServerListsTheBackendsCountriesAndSavesTheChoice() {
        MainActivity main = launch();
        CountryActivity country = open(main);
        RecyclerView list = country.findViewById(R.id.recycler_view);
        // Optimal first, then each listed location that the app knows, in the backend's order.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Optimal Server", name(row(country, R.id.recycler_view, 0)));
        assertEquals("United States", name(row(country, R.id.recycler_view, 1)));
        assertEquals("Germany", name(row(country, R.id.recycler_view, 2)));
        assertFalse(shown(country, R.id.layout_recent));
        // No fill hides the banner space.
        assertFalse(shown(country, R.id.ad_container));

        // Row 2 is Germany, the backend's second location after optimal. The click goes to the
        // row's btn_country view, not the row itself.
        pick(main, country, row(country, R.id.recycler_view, 2).findViewById(R.id.btn_country));
        assertEquals("de", AppPrefs.getInstance(app).getSelectedServer(app.vpn.main.Server.class).countryCode);
        assertEquals("Germany", text(main, R.id.tv_country_name));
        // The first FirebaseAnalytics log line records the pick, beginning with VPN_ and the
        // country name.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("VPN_Germany "));

        // The recent row now offers Germany, and picking from it works the same way.
        country = open(main);
        assertTrue(shown(country, R.id.layout_recent));
        pick(main, country, row(country, R.id.rv_recent_servers, 0));
        assertEquals("Germany", Utils.selectedServer.name);
    }

    @Test
    public void pickingWhileConnectedReconnectsWithTheNewServer() {
        MainActivity main = launch();
        // Connecting first means the later pick must switch a live connection rather than just
        // save a choice.
        main.findViewById(R.id.btn_connect).performClick();
        idle(0);
        CountryActivity country = open(main);
        // Row 4 is France in the backend's order.
        pick(main, country, row(country, R.id.recycler_view, 4).findViewById(R.id.btn_country));
        assertEquals("Reconnecting to VPN with France", toast());
        assertEquals("Disconnect", text(main, R.id.tv_connect));
        assertEquals("France", text(main, R.id.tv_country_name));
        // The callback handed to i6.g expects the d6 it receives to have c() equal to fr and turns
        // any a call into a test failure. The idle below lets a posted callback run before the
        // test ends.
        d.a.i.i6.g(new d.a.l.m.b_2<d.a.i.d6>() {
            @Override
            public void b(d.a.i.d6 status) {
                assertEquals("fr", status.c());
            }

            @Override
            public void a(com.anchorfree.vpnsdk.exceptions.VpnException e) {
                throw new AssertionError(e);
            }
        });
        idle(0);
    }

    @Test
    public void serverListOfflineShowsTheErrorUntilRetried() {
        launch();
        // The device goes offline only after launch, so start-up has completed and only the picker
        // meets the missing network.
        online(false);
        CountryActivity country = start(CountryActivity.class);
        assertTrue(shown(country, R.id.layout_error));
        assertEquals("Please check internet connection", toast());
        online(true);
        // Back online, try again hides the error and the list fills with the same nine entries.
        country.findViewById(R.id.btn_try_again).performClick();
        idle(0);
        assertFalse(shown(country, R.id.layout_error));
        assertEquals(9, ((RecyclerView) country.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void leavingThePickerWithoutAnAdLoadsAnInterstitialNextTime() throws Exception {
        launch();
        CountryActivity first = start(CountryActivity.class);
        // On the first visit no interstitial exists. Leaving sets Utils.interstitialDue, and the
        // second visit loads one.
        assertNull(interstitial(first));
        first.onBackPressed();
        assertTrue(Utils.interstitialDue);
        CountryActivity second = start(CountryActivity.class);
        assertNotNull(interstitial(second));
        // The stand-in network never fills it, so leaving again goes straight back.
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    /**
     * Reads the private mInterstitialAd field by reflection. A renamed field makes
     * getDeclaredField throw NoSuchFieldException, which fails the calling test.
     */
    static Object interstitial(CountryActivity activity) throws Exception {
        java.lang.reflect.Field field = CountryActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return field.get(activity);
    }
}
