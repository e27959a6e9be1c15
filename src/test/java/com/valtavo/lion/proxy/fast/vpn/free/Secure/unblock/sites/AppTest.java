package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.vpn.main.AppPrefs;
import app.vpn.main.Utils;

/** Shared set-up of the job tests: fresh static state, a device online, the main looper driven by hand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    AppClass app;

    @Before
    public void resetApp() {
        AppPrefs.instance = null;
        AppPrefs.preferences = null;
        Utils.selectedServer = null;
        Utils.interstitialDue = false;
        d.b.a.a.c_2.owned.clear();
        // The server list's AsyncTask runs in place, so its result is on the main looper at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = (AppClass) RuntimeEnvironment.getApplication();
        online(true);
    }

    void online(boolean internet) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle(0);
        return activity;
    }

    /** Starts the activity that the given one asked for, as the system would. */
    <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle(0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The launcher's way in: splash, login, its wait, then the main screen. */
    MainActivity launch() {
        start(SplashActivity.class);
        idle(6000);
        return follow(MainActivity.class);
    }
}
