/*
 * Tests start-up and the main screen, building on AppTest. The splash logs in and waits, then
 * opens MainActivity. Other tests cover the offline error with its retry, the saved server and
 * colours on display, and the connect button: its progress, label, image tag and traffic text.
 * Most tests go through launch. One test starts MainActivity alone, so that connecting fails.
 */
package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTrafficStats;

import app.vpn.main.AppPrefs;
import app.vpn.main.Server;

public class MainScreenTest extends AppTest {

    @Test
    public void startLogsInAndOpensTheMainScreenWithOptimalServer() {
        MainActivity main = launch();
        assertTrue(app.getVpnClient().c());
        assertEquals("Optimal Server", text(main, R.id.tv_country_name));
        assertEquals("Connect", text(main, R.id.tv_connect));
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.contains(app.getPackageName()));
        // The ad network has no fill, so the native ad space hides itself.
        assertFalse(shown(main, R.id.ad_container));
    }

    @Test
    public void startOfflineShowsTheErrorUntilRetried() {
        online(false);
        SplashActivity splash = start(SplashActivity.class);
        assertTrue(shown(splash, R.id.layout_error));
        assertEquals("Please check internet connection", toast());
        // Even after the full 6 s wait nothing has started, so offline the splash stays put until
        // the user retries.
        idle(6000);
        assertNull(shadowOf(app).getNextStartedActivity());

        online(true);
        // The retry hides the error at once, before the looper runs, and the same 6 s then leads
        // to MainActivity.
        splash.findViewById(R.id.btn_try_again).performClick();
        assertFalse(shown(splash, R.id.layout_error));
        idle(6000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTheSavedServerAndThemeColours() {
        AppPrefs prefs = AppPrefs.getInstance(app);
        // Server and colours are saved before launch, so MainActivity must read them from
        // preferences when it is created.
        prefs.saveSelectedServer(new Server("Germany", "de", R.drawable.germany));
        prefs.setThemeColor(Color.RED);
        prefs.setStatusBarColorPref(Color.BLUE);
        MainActivity main = launch();
        assertEquals("Germany", text(main, R.id.tv_country_name));
        assertEquals(Color.RED, ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(Color.BLUE, main.getWindow().getStatusBarColor());
    }

    @Test
    public void connectShowsConnectingThenConnectedWithTraffic() {
        MainActivity main = launch();
        // Both traffic counters start at 1000 bytes, so the later figures read as increases from
        // that base.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        main.findViewById(R.id.btn_connect).performClick();
        // Running one task catches the screen mid-connect: the progress bar is showing and the
        // connect row is hidden.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(shown(main, R.id.progress_bar));
        assertFalse(shown(main, R.id.rl_connect));

        idle(0);
        assertEquals("Disconnect", text(main, R.id.tv_connect));
        assertEquals("connect", main.ivTigerImageConnect.getTag());
        assertFalse(shown(main, R.id.progress_bar));
        // Optimal picks the backend's first location.
        assertEquals("United States", text(main, R.id.tv_country_name));
        assertEquals("Used 0Mb of 500Mb", text(main, R.id.traffic_limit));

        // Adding 2048 received and 1024 sent bytes, then letting a second pass, shows them as 2.0
        // KiB down and 1.0 KiB up in 1024-based units.
        ShadowTrafficStats.setTotalRxBytes(1000 + 2048);
        ShadowTrafficStats.setTotalTxBytes(1000 + 1024);
        idle(1000);
        assertTrue(shown(main, R.id.traffic_stats));
        assertEquals("Down: 2.0 KiB Up: 1.0 KiB", text(main, R.id.traffic_stats));
    }

    @Test
    public void tappingWhileConnectedDisconnects() {
        MainActivity main = launch();
        main.findViewById(R.id.btn_connect).performClick();
        idle(0);
        // The second tap disconnects. The stats are expected INVISIBLE rather than GONE, so their
        // space stays in the layout.
        main.findViewById(R.id.btn_connect).performClick();
        idle(0);
        assertEquals("Connect", text(main, R.id.tv_connect));
        assertEquals("disconnect", main.ivTigerImageConnect.getTag());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.traffic_stats).getVisibility());
        assertTrue(shown(main, R.id.rl_connect));
    }

    @Test
    public void vpnErrorsAreShownAsTheirMessages() {
        // Straight to the main screen, without the splash's login: the backend refuses to connect.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.btn_connect).performClick();
        idle(0);
        // The failure shows the same text Utils.getErrorMessage gives a plain VpnException, and
        // the button stays on Connect.
        assertEquals("Error in VPN Service", toast());
        assertEquals("Connect", text(main, R.id.tv_connect));
    }
}
