/*
 * Tests the main screen's navigation drawer. Each test launches the app, fires a menu item through
 * choose and follows any activity that item starts. The tests check five things: a theme swatch
 * recolours a new MainActivity, the privacy page takes the saved theme colour, rate, share and
 * more-apps start store intents, back closes the drawer before asking to leave, and remove-ads
 * only takes effect once the product is owned.
 */
package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.vpn.main.AppPrefs;
import app.vpn.main.Utils;

public class DrawerTest extends AppTest {

    /**
     * performIdentifierAction runs the item's handler as a tap would, without opening the drawer.
     * The looper run lets work the handler posted finish.
     */
    static void choose(MainActivity main, int item) {
        main.navView.getMenu().performIdentifierAction(item, 0);
        idle(0);
    }

    /**
     * Relies on the toolbar background being the ColorDrawable that setBackgroundColor leaves. Any
     * other drawable makes the cast throw.
     */
    static int toolbarColour(android.app.Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    @Test
    public void changeThemeRecoloursTheMainScreen() {
        MainActivity main = launch();
        choose(main, R.id.nav_change_theme);
        ThemeActivity theme = follow(ThemeActivity.class);
        ViewGroup swatches = theme.findViewById(R.id.theme_colors);
        assertEquals(Utils.colors.length, swatches.getChildCount());
        // Swatch 3 is tapped, so the reopened MainActivity must use index 3 of both arrays: the
        // light colour for the toolbar and the dark one for the status bar.
        swatches.getChildAt(3).performClick();
        assertTrue(theme.isFinishing());

        MainActivity recoloured = follow(MainActivity.class);
        assertEquals(Color.parseColor(Utils.colors[3]), toolbarColour(recoloured));
        assertEquals(Color.parseColor(Utils.darkColors[3]), recoloured.getWindow().getStatusBarColor());
    }

    @Test
    public void privacyPageOpensFromTheDrawer() {
        // The colour is saved before launch, so PrivacyActivity's toolbar showing it proves the
        // theme is read on screens other than the main one.
        AppPrefs.getInstance(app).setThemeColor(Color.GREEN);
        MainActivity main = launch();
        choose(main, R.id.nav_privacy);
        PrivacyActivity privacy = follow(PrivacyActivity.class);
        assertEquals(Color.GREEN, toolbarColour(privacy));
    }

    @Test
    public void rateShareAndMoreAppsOpenTheStore() throws Exception {
        // A made-up store activity is registered for https VIEW intents and text/plain SEND
        // intents, so each drawer intent has an activity to resolve to and is recorded as started.
        ComponentName store = new ComponentName("store.app", "store.app.Open");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, view);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, send);
        MainActivity main = launch();

        choose(main, R.id.nav_rate_review);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        choose(main, R.id.nav_share_app);
        // Share goes through a chooser, so the text sits in the started intent's EXTRA_INTENT and
        // ends with the app's package id.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        choose(main, R.id.nav_more_apps);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("/developer?id="));
    }

    @Test
    public void backClosesTheDrawerFirstThenAsksBeforeLeaving() {
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so the first back press has an open drawer to
        // close.
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        // Nothing draws here, so the closing slide is stepped by hand once its time has passed.
        idle(1000);
        drawer.computeScroll();
        idle(0);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // With the drawer shut, a second back shows the exit dialog, and its positive button
        // finishes the activity.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void removeAdsStaysUnpaidUntilTheStoreHasAPurchase() {
        String product = "com.newgeneration.lion.vpn.free.unlimited";
        MainActivity main = launch();
        // The menu item at index 2 stays visible, and key-ads_free stays false, while no purchase
        // is owned, even after the item is chosen.
        assertTrue(main.navView.getMenu().getItem(2).isVisible());
        choose(main, R.id.nav_remove_app_ads);
        assertFalse(AppPrefs.getInstance(app).getBoolean("key-ads_free"));
        assertTrue(main.navView.getMenu().getItem(2).isVisible());

        // After c_2.grantForTest the same choice sets key-ads_free, marks the product in
        // c_2.owned, hides the item at index 2 and hides the main screen's ad space.
        d.b.a.a.c_2.grantForTest(product);
        choose(main, R.id.nav_remove_app_ads);
        assertTrue(AppPrefs.getInstance(app).getBoolean("key-ads_free"));
        assertTrue(d.b.a.a.c_2.owned.get(product));
        assertFalse(main.navView.getMenu().getItem(2).isVisible());
        assertFalse(shown(main, R.id.ad_container));

        // Ads-free: the next splash waits 2.5 s, and the server list loads no banner.
        start(SplashActivity.class);
        // 2600 ms is just past the 2.5 s ads-free wait, so by then the splash has started
        // MainActivity.
        idle(2600);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        CountryActivity country = start(CountryActivity.class);
        assertTrue(shown(country, R.id.ad_container));
    }
}
