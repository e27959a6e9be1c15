/*
 * Starts the app the way a launcher would, inside a single JUnit test. The entry activity is taken
 * from the package manager's launch intent, built and set up. The main looper is then advanced one
 * second at a time until that activity starts another. Results are printed to standard output
 * rather than asserted, so only an exception fails the run.
 */
package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

import d.a.i.i6;
import d.a.l.m.b_2;

/**
 * The launcher's part in Robolectric, the app's host here (README: mvn -q test -Dtest=Launcher):
 * starts the MAIN/LAUNCHER activity on a device with an internet network, lets the splash's time
 * pass and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // Gives the active network the internet capability, as AppTest.online(true) does, so the
        // splash does not stop at its offline error.
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);

        // The entry class is read from the manifest's launch intent rather than named, so the run
        // follows whatever activity the app declares as its entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, intent).setup();
        Activity shown = null;
        // At most 30 one-second steps. The loop ends at the first intent started in that time,
        // which is built as a MainActivity.
        for (int second = 0; second < 30 && shown == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                shown = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
        }
        // A final idle lets work the new screen posted during set-up finish before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        System.out.println("Server: " + ((TextView) shown.findViewById(R.id.tv_country_name)).getText());
        System.out.println("Button: " + ((TextView) shown.findViewById(R.id.tv_connect)).getText());
        // The callback's b prints the state it receives and a prints the exception. The idle below
        // runs the looper so a posted callback runs before the test ends.
        i6.h(new b_2<com.anchorfree.vpnsdk.vpnservice.VPNState>() {
            @Override
            public void b(com.anchorfree.vpnsdk.vpnservice.VPNState state) {
                System.out.println("VPN state: " + state);
            }

            @Override
            public void a(com.anchorfree.vpnsdk.exceptions.VpnException e) {
                System.out.println("VPN state unknown: " + e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
