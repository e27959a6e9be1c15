/*
 * Robolectric tests that the splash screen opens MainActivity exactly once, both when it is
 * resumed twice and when it was stopped before the login answer arrived, checking the started
 * intents after idle(6000) from AppTest.
 */
package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashActivityTest extends AppTest {

    @Test
    public void twoResumesOpenMainOnce() {
        // setup() already runs create, start and resume, so pause().resume() gives the splash a
        // second onResume.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        idle(6000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each intent it returns, so null here means the second
        // resume started nothing more.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginAnsweredAfterLeavingWaitsForReturn() {
        // Left before it is shown, so the login's answer is still queued when onStop runs.
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class).create().start().resume().pause().stop();
        idle(6000);
        // Nothing may start while the splash is stopped; the launch must wait for the restart
        // below.
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.restart().start().resume();
        idle(6000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
