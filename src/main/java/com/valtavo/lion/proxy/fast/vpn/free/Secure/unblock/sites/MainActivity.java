/*
 * Runs the app's single main screen, which connects and disconnects the VPN, shows traffic figures
 * and the chosen country, and hosts the drawer menu, in-app purchase and a native ad. onCreate
 * reads the theme colour and saved server, binds views, builds the drawer, and starts the ad load
 * and billing. User taps ask i6.h for the current VPNState and then either connect through
 * connectVpn or disconnect with the same "m_ui" reason. refreshVpnState redraws the screen from
 * each later state report. While connected, trafficUpdater re-posts itself on the main-thread
 * handler, and the lifecycle methods start and stop that chain. Utils.selectedServer is the shared
 * selection that the country picker, the session config and the country display all read and
 * write.
 */
package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.rules.TrafficRule;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mopub.mobileads.dfp.adapters.MoPubAdapter;

import d.a.i.d6;
import d.a.i.i6;
import d.a.l.m.c_2;
import d.a.l.m.f_2;
import d.a.l.m.i_2;

import app.vpn.main.AppPrefs;
import app.vpn.main.BaseActivity;
import app.vpn.main.BillingManager;
import app.vpn.main.Server;
import app.vpn.main.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Besides click handling, it takes VPN callbacks through f_2 and i_2 and purchase events through
 * BillingManager.BillingCallback, so VPN and billing code outside this class can call into it.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        f_2, i_2, BillingManager.BillingCallback {

    public ImageView ivCountryFlag, ivTigerImage, ivTigerImageConnect;
    public TextView tvCountryName, tvConnect, tvTrafficStats, tvTrafficLimit;
    public TextView btnConnect, btnCountry;
    public ProgressBar progressBar;
    public RelativeLayout rlConnect;
    public NavigationView navView;

    /**
     * Bound to the main looper, so trafficUpdater and every other posted task run on the UI thread
     * and may touch views directly; the same handler is used to cancel the chain.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since every findViewById there returns null
        // until it is.
        setContentView(R.layout.activity_main);

        // Start-up of the messaging and d.d.d.c_2 calls may throw; any exception is swallowed so
        // the screen still opens.
        try {
            d.d.d.c_2.m(this);
            FirebaseMessaging.d().j(getPackageName());
        }catch (Exception unused){}

        // Read before setupDrawer and the tinting calls below, all of which use themeColor; the
        // field defaults to 0 (transparent) until this runs.
        themeColor = prefs.getThemeColor();

        // bindViews must run first: setupDrawer needs navView, and the branch below needs
        // exitDialogView, which bindViews inflates.
        bindViews();
        setupDrawer();
        // The "key-ads_free" flag is the one removeAds sets after a purchase; only without it is
        // an ad requested and the drawer item shown that removeAds later hides.
        if (!prefs.getBoolean("key-ads_free")) {
            loadNativeAd();
            navView.getMenu().getItem(2).setVisible(true);
            exitDialogView.findViewById(R.id.ad_container).setVisibility(View.VISIBLE);
        } else {
            exitDialogView.findViewById(R.id.ad_container).setVisibility(View.GONE);
        }
        applyNavigationColors(themeColor);

        try {
            // Glide skips the memory cache and caches on disk instead; if Glide throws or memory
            // runs out, the image is set straight from the resource, and a second failure leaves
            // the view blank rather than crashing.
            Glide.with(this)
                    .load(R.drawable.source)
                    .apply(new RequestOptions().skipMemoryCache(true))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(ivTigerImage);
        } catch (Exception | OutOfMemoryError ignored) {
            try {
                ivTigerImage.setImageResource(R.drawable.source);
            } catch (Exception | OutOfMemoryError ignored2) {}
        }

        Utils.setRippleBackground(findViewById(R.id.btn_country), themeColor);
        navView.getHeaderView(0).findViewById(R.id.rlHeader).setBackgroundColor(themeColor);
        Utils.setStatusBarColor(this, prefs.getStatusBarColor());
        tvCountryName.setTextColor(themeColor);
        Utils.tintImageView(ivTigerImage, themeColor);
        Utils.tintDrawable(progressBar.getIndeterminateDrawable(), Color.WHITE);
        Utils.tintDrawable(findViewById(R.id.layout_bg).getBackground(), themeColor);
        Utils.tintDrawable(findViewById(R.id.rl_stoke).getBackground(), themeColor);
        Utils.tintImageView(ivTigerImageConnect, themeColor);

        // A null result, meaning nothing was saved, becomes an "Optimal Server" entry with an
        // empty country code, which applyServer and connectVpn treat as "no specific country".
        Utils.selectedServer = prefs.getSelectedServer(Server.class);
        if (Utils.selectedServer == null) {
            Utils.selectedServer = new Server("Optimal Server", "", R.drawable.optimal);
        }
        tvCountryName.setText(Utils.selectedServer.name);
        Utils.loadImage(this, Utils.selectedServer.flag, ivCountryFlag);
        // Runs last; BillingManager receives this activity as its callback, so onBillingReady and
        // the other callbacks may arrive at any time after this.
        initBilling();
    }

    /**
     * Binds the views and sets this activity as click listener for the country and connect
     * buttons, the only two ids that onClick handles.
     */
    public final void bindViews() {
        ivCountryFlag = findViewById(R.id.iv_country_flag);
        tvCountryName = findViewById(R.id.tv_country_name);
        btnCountry = findViewById(R.id.btn_country);
        progressBar = findViewById(R.id.progress_bar);
        rlConnect = findViewById(R.id.rl_connect);
        btnCountry.setOnClickListener(this);
        ivTigerImage = findViewById(R.id.tiger_image);
        ivTigerImageConnect = findViewById(R.id.tiger_image_connect);
        tvConnect = findViewById(R.id.tv_connect);
        tvTrafficLimit = findViewById(R.id.traffic_limit);
        tvTrafficStats = findViewById(R.id.traffic_stats);
        btnConnect = findViewById(R.id.btn_connect);
        btnConnect.setOnClickListener(this);
        adContainer = findViewById(R.id.ad_container);
        navView = findViewById(R.id.nav_view);
        // Inflated with no parent so the view can later be placed inside the exit dialog.
        exitDialogView = LayoutInflater.from(this).inflate(R.layout.exit_dialog_view, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop makes the matching i6 calls when the activity leaves the screen.
        i6.a(this);
        i6.b(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        i6.k(this);
        i6.j(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2202 is the request code that onClick uses for CountryActivity; any other code, or a
        // cancelled result, leaves the connection alone.
        if (requestCode == 2202 && resultCode == RESULT_OK) {
            if (Utils.selectedServer != null) reconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts traffic polling on return only if already connected, because onPause stopped
        // it; a failed state query only shows a toast.
        i6.h(new d.a.l.m.b_2<VPNState>() {
            @Override
            public void b(VPNState vpnState) {
                if (vpnState == VPNState.CONNECTED) startTrafficRefresh();
            }
            @Override
            public void a(VpnException e) {
                Utils.showToast(MainActivity.this, Utils.getErrorMessage(e));
            }
        });
    }

    /**
     * Reuses one exit dialog view across calls. A view may have only one parent, so it is first
     * removed from the dialog it was last shown in; otherwise setView would fail when the dialog
     * adds it. Any exception is swallowed and the dialog simply does not appear.
     */
    public final void showExitDialog() {
        try {
            if (exitDialogView == null)
                exitDialogView = LayoutInflater.from(this).inflate(R.layout.exit_dialog_view, null);
            if (exitDialogView.getParent() != null)
                ((ViewGroup) exitDialogView.getParent()).removeAllViews();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(exitDialogView);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                    (dialogInterface, which) -> onExitConfirmed(dialogInterface, which));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                    (dialogInterface, which) -> {
                        try { dialogInterface.dismiss(); } catch (Exception ignored) {}
                    });
            dialog.show();
            // getButton returns null until the dialog is shown, so the buttons are coloured only
            // after show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(themeColor);
        } catch (Exception ignored) {}
    }

    /**
     * "Yes" dismisses the dialog before finishing, so the window is not left attached to a
     * finishing activity.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int which) {
        try {
            dialogInterface.dismiss();
            finish();
        } catch (Exception ignored) {}
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_country) {
            if (!Utils.isNetworkAvailable(this)) {
                Utils.showToast(MainActivity.this, "Please check internet connection");
            } else {
                startActivityForResult(new Intent(this, CountryActivity.class), 2202);
            }
        } else if (view.getId() == R.id.btn_connect) {
            if (!Utils.isNetworkAvailable(this)) {
                Utils.showToast(MainActivity.this, "Please check internet connection");
            } else {
                // If the state query itself fails, the code still tries to connect rather than
                // leaving the button without effect.
                i6.h(new d.a.l.m.b_2<VPNState>() {
                    @Override
                    public void b(VPNState vpnState) {
                        if (vpnState == VPNState.CONNECTED) {
                            // Passing true shows the spinner while keeping the connect image,
                            // unlike the connecting path, which swaps in the other image.
                            setConnectingState(true);
                            // "m_ui" is the same reason that connectVpn gives the session.
                            AppClass.getInstance().getVpn().b("m_ui",
                                    new c_2() {
                                        @Override
                                        public void b() {
                                            // The tag records which image is loaded ("connect" or
                                            // "disconnect"), so the image is reloaded only when it
                                            // actually changes.
                                            if (!ivTigerImageConnect.getTag().equals("disconnect")) {
                                                ivTigerImageConnect.setTag("disconnect");
                                                Utils.loadImage(MainActivity.this, R.drawable.disconnected_vpn, ivTigerImageConnect);
                                            }
                                            showIdleState();
                                            // Passing true also redraws from the new state, so the
                                            // traffic labels disappear once the session reports it
                                            // is no longer connected.
                                            stopTrafficRefresh(true);
                                        }
                                        @Override
                                        public void a(VpnException e) {
                                            if (!ivTigerImageConnect.getTag().equals("disconnect")) {
                                                ivTigerImageConnect.setTag("disconnect");
                                                Utils.loadImage(MainActivity.this, R.drawable.disconnected_vpn, ivTigerImageConnect);
                                            }
                                            showIdleState();
                                            // On a failed disconnect the real state is queried
                                            // again instead of assuming the session is gone.
                                            refreshVpnState();
                                            Utils.showToast(MainActivity.this, Utils.getErrorMessage(e));
                                        }
                                    });
                        } else {
                            connectVpn();
                        }
                    }
                    @Override
                    public void a(VpnException e) {
                        connectVpn();
                    }
                });
            }
        }
    }

    /**
     * Shows the connecting look, then starts a session. The config gets the reason "m_ui" (the
     * same one the disconnect calls pass), the three names in the trusted list, "hydra", a traffic
     * rule built from the two wildcard domain patterns, and the selected server's country code. A
     * null server gives "" here, the same value the optimal server carries.
     */
    public final void connectVpn() {
        setConnectingState(false);
        List<String> trusted = new ArrayList<>();
        trusted.add("hydra");
        trusted.add("openvpn_tcp");
        trusted.add("openvpn_udp");
        List<String> domains = new LinkedList<>();
        domains.add("*domain1.com");
        domains.add("*domain2.com");
        SessionConfig config = new SessionConfig.b_2()
                .t("m_ui")
                .v(trusted)
                .u("hydra")
                .o(TrafficRule.b_2.a().b(domains))
                .w(Utils.selectedServer == null ? "" : Utils.selectedServer.countryCode)
                .p();
        // On success the connected image is shown and polling begins; on failure the state is
        // re-read so the button and labels match whatever the session ended up in, and the error
        // becomes a toast.
        AppClass.getInstance().getVpn().a(config, new c_2() {
            @Override
            public void b() {
                if (!ivTigerImageConnect.getTag().equals("connect")) {
                    ivTigerImageConnect.setTag("connect");
                    Utils.loadImage(MainActivity.this, R.drawable.connected_vpn, ivTigerImageConnect);
                }
                showIdleState();
                startTrafficRefresh();
            }
            @Override
            public void a(VpnException e) {
                showIdleState();
                refreshVpnState();
                Utils.showToast(MainActivity.this, Utils.getErrorMessage(e));
            }
        });
    }

    @Override
    public void K(long in, long out) {
        refreshVpnState();
        String inData = Utils.formatBytes(in, false);
        String outData = Utils.formatBytes(out, false);
        tvTrafficStats.setText(getString(R.string.traffic_stats, inData, outData));
    }

    @Override
    public void P0(VPNState vpnState) {
        refreshVpnState();
    }

    @Override
    public void Q0(VpnException e) {
        refreshVpnState();
        Utils.showToast(this, Utils.getErrorMessage(e));
    }

    /**
     * The resting look: connect image and connect button visible, spinner and the other image
     * hidden.
     */
    public void showIdleState() {
        ivTigerImage.setVisibility(View.GONE);
        ivTigerImageConnect.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        rlConnect.setVisibility(View.VISIBLE);
    }

    /**
     * true (used when disconnecting) only hides the button and shows the spinner; false also swaps
     * the two images.
     */
    public void setConnectingState(boolean forDisconnect) {
        if (!forDisconnect) {
            ivTigerImage.setVisibility(View.VISIBLE);
            ivTigerImageConnect.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.VISIBLE);
        rlConnect.setVisibility(View.GONE);
    }

    // Polls the remaining traffic every 10 seconds while scheduled
    public final Runnable trafficUpdater = new Runnable() {
        @Override
        public void run() {
            MainActivity.this.refreshVpnState();
            AppClass.getInstance().getBackend().h(new d.a.l.m.b_2<d.a.f.c.h.b_2>() {
                @Override
                public void b(d.a.f.c.h.b_2 trafficUsageInfo) {
                    // c() true shows the unlimited label. Otherwise b() and a() give used and
                    // limit, and each passes through Utils.formatMegabytes with "Mb" added before
                    // filling the traffic_limit string.
                    if (trafficUsageInfo.c()) {
                        tvTrafficLimit.setText("UNLIMITED available");
                    } else {
                        long used = trafficUsageInfo.b();
                        long limit = trafficUsageInfo.a();
                        String usedMB = Utils.formatMegabytes(used) + "Mb";
                        String limitMB = Utils.formatMegabytes(limit) + "Mb";
                        tvTrafficLimit.setText(getString(R.string.traffic_limit, usedMB, limitMB));
                    }
                }
                @Override
                public void a(VpnException e) {
                    MainActivity.this.refreshVpnState();
                    Utils.showToast(MainActivity.this, Utils.getErrorMessage(e));
                }
            });
            handler.postDelayed(this, 10 * 1000);
        }
    };

    /**
     * Removing any queued run first keeps a single chain; two chains would poll twice as often,
     * since each run re-posts itself.
     */
    public final void startTrafficRefresh() {
        stopTrafficRefresh(true);
        handler.post(trafficUpdater);
    }

    /**
     * false is used from onPause, where only the polling should stop and the views need no redraw.
     */
    public final void stopTrafficRefresh(boolean refreshState) {
        handler.removeCallbacks(trafficUpdater);
        if (refreshState) refreshVpnState();
    }

    /**
     * Makes two separate state queries: the first sets images, button text and enabled state, and
     * the second sets the country flag and name. The two answers may arrive in either order. A
     * failed first query changes nothing.
     */
    public void refreshVpnState() {
        i6.h(new d.a.l.m.b_2<VPNState>() {
            @Override
            public void b(VPNState vpnState) {
                // INVISIBLE rather than GONE keeps the labels' space, so the layout does not shift
                // when the state changes.
                tvTrafficStats.setVisibility(vpnState == VPNState.CONNECTED ? View.VISIBLE : View.INVISIBLE);
                tvTrafficLimit.setVisibility(vpnState == VPNState.CONNECTED ? View.VISIBLE : View.INVISIBLE);
                switch (vpnState) {
                    case IDLE:
                        if (!ivTigerImageConnect.getTag().equals("disconnect")) {
                            ivTigerImageConnect.setTag("disconnect");
                            Utils.loadImage(MainActivity.this, R.drawable.disconnected_vpn, ivTigerImageConnect);
                        }
                        btnConnect.setEnabled(true);
                        tvConnect.setText(R.string.connect);
                        showIdleState();
                        break;
                    case CONNECTED:
                        if (!ivTigerImageConnect.getTag().equals("connect")) {
                            ivTigerImageConnect.setTag("connect");
                            Utils.loadImage(MainActivity.this, R.drawable.connected_vpn, ivTigerImageConnect);
                        }
                        btnConnect.setEnabled(true);
                        tvConnect.setText(R.string.disconnect);
                        showIdleState();
                        break;
                    // All three connecting phases disable the button, so a second tap cannot start
                    // another session mid-connect.
                    case CONNECTING_VPN:
                    case CONNECTING_CREDENTIALS:
                    case CONNECTING_PERMISSIONS:
                        if (!ivTigerImageConnect.getTag().equals("connect")) {
                            ivTigerImageConnect.setTag("connect");
                            Utils.loadImage(MainActivity.this, R.drawable.connected_vpn, ivTigerImageConnect);
                        }
                        tvConnect.setText(R.string.connecting);
                        btnConnect.setEnabled(false);
                        setConnectingState(false);
                        break;
                    // Paused only disables the button and changes the label, leaving the images as
                    // they were.
                    case PAUSED:
                        btnConnect.setEnabled(false);
                        tvConnect.setText(R.string.paused);
                        break;
                    default: break;
                }
            }
            @Override
            public void a(VpnException e) {}
        });

        // While connected, the country is taken from the live session's status, so the display
        // matches what is actually in use. If that lookup fails, or the VPN is not connected, the
        // selected server's code is used, with "" when there is none.
        i6.h(new d.a.l.m.b_2<VPNState>() {
            @Override
            public void b(VPNState vpnState) {
                if (vpnState == VPNState.CONNECTED) {
                    i6.g(new d.a.l.m.b_2<d6>() {
                        @Override
                        public void b(d6 vpnStatusInfo) {
                            updateCountryOnUi(d.a.l.n.a.a(vpnStatusInfo.c()));
                        }
                        @Override
                        public void a(VpnException e) {
                            updateCountryOnUi(Utils.selectedServer == null ? "" : Utils.selectedServer.countryCode);
                        }
                    });
                } else {
                    updateCountryOnUi(Utils.selectedServer == null ? "" : Utils.selectedServer.countryCode);
                }
            }
            @Override
            public void a(VpnException e) {
                // If the state cannot be read, the screen falls back to the optimal flag and
                // label.
                try {
                    Utils.loadImage(MainActivity.this, R.drawable.optimal, ivCountryFlag);
                    tvCountryName.setText(getString(R.string.optimal));
                } catch (Exception ignored) {}
            }
        });
    }

    /**
     * Marshals the update onto the UI thread; when already on it, runOnUiThread runs the lambda at
     * once.
     */
    public final void updateCountryOnUi(final String country) {
        runOnUiThread(() -> applyServer(country));
    }

    private void applyServer(String country) {
        // A null or empty country (the optimal server's) falls back to the optimal flag and label
        // without changing the selected server.
        if (country == null || country.isEmpty()) {
            Utils.loadImage(this, R.drawable.optimal, ivCountryFlag);
            tvCountryName.setText(getString(R.string.optimal));
        } else if (Utils.selectedServer == null || Utils.selectedServer.countryCode.equals("")) {
            // Only fills the selection when none is set or the optimal entry is active, so a
            // country the user picked is never overwritten. The new Server takes its name and flag
            // from Utils' lookup maps by country code and is added to the recent list.
            Utils.selectedServer = new Server(Utils.countryNames.get(country), country, Utils.countryFlags.get(country));
            AppPrefs.addRecentServer(Utils.selectedServer);
            Utils.loadImage(this, Utils.selectedServer.flag, ivCountryFlag);
            tvCountryName.setText(Utils.selectedServer.name);
        }
    }

    /**
     * Requires a non-null Utils.selectedServer, which onActivityResult checks. The new choice is
     * shown at once. Only a connected session is torn down and rebuilt; when idle, the choice
     * waits for the next connect tap.
     */
    public final void reconnect() {
        tvCountryName.setText(Utils.selectedServer.name);
        Utils.loadImage(this, Utils.selectedServer.flag, ivCountryFlag);
        refreshVpnState();
        i6.h(new d.a.l.m.b_2<VPNState>() {
            @Override
            public void b(VPNState vpnState) {
                if (vpnState == VPNState.CONNECTED) {
                    Utils.showToast(MainActivity.this, "Reconnecting to VPN with " + Utils.selectedServer.name);
                    AppClass.getInstance().getVpn().b("m_ui",
                            new c_2() {
                                @Override
                                public void b() {
                                    connectVpn();
                                }
                                @Override
                                public void a(VpnException e) {
                                    // If disconnecting fails, the selection is cleared so
                                    // connectVpn sends an empty country code instead of retrying
                                    // the one just chosen.
                                    Utils.selectedServer = null;
                                    connectVpn();
                                }
                            });
                }
            }
            @Override
            public void a(VpnException e) {}
        });
    }

    public final void initBilling() {
        // The helper is kept in billingHelper, which the drawer checks before a purchase and
        // onDestroy disconnects.
        billingHelper = new BillingManager(this, this);
    }

    @Override
    public void onBillingReady() {
        prefs.putBoolean("key-ads_free", false);
        navView.getMenu().getItem(2).setVisible(true);
    }

    @Override
    public void onSkuDetailsLoaded(Map<String, SkuDetails> detailsMap) {
        // Stored for the drawer's remove-ads item; until this runs the map is null and that item
        // does nothing.
        skuDetailsMap = detailsMap;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        removeAds();
    }

    /**
     * Needs navView bound and themeColor set first. syncState makes the toolbar's drawer icon
     * match the drawer's current open or closed state.
     */
    public final void setupDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(themeColor);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navView.setNavigationItemSelectedListener(item -> onDrawerMenuItemSelected(item));
    }

    /**
     * Every item closes the drawer and returns true, so the tap counts as handled. The remove-ads
     * item starts a purchase only when billing is ready and the SKU map is loaded and has the
     * expected entry; otherwise the tap has no visible effect.
     */
    private boolean onDrawerMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_change_theme) {
            try {
                startActivity(new Intent(this, ThemeActivity.class));
            } catch (Exception ignored) {}
        } else if (id == R.id.nav_privacy) {
            startActivity(new Intent(this, PrivacyActivity.class));
        } else if (id == R.id.nav_remove_app_ads) {
            if (billingHelper != null && billingHelper.isReady() &&
                    skuDetailsMap != null && skuDetailsMap.size() > 0) {
                SkuDetails details = skuDetailsMap.get("com.newgeneration.lion.vpn.free.unlimited");
                if (details != null) billingHelper.launchPurchaseFlow(details);
            }
        } else {
            try {
                if (id == R.id.nav_rate_review) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    // resolveActivity returns null when no app can open the link; checking first
                    // avoids ActivityNotFoundException, and the surrounding try swallows anything
                    // else.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else if (id == R.id.nav_share_app) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=" + getPackageName());
                    if (shareIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(shareIntent, "Share App via"));
                    }
                } else if (id == R.id.nav_more_apps) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            } catch (Exception ignored) {}
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * ColorStateList uses the first row whose states all match a view. A checked item therefore
     * takes selectedItemColor, while any other enabled item matches the state_enabled row and gets
     * the grey text and icon colour. The try keeps a colour failure from breaking onCreate.
     */
    public void applyNavigationColors(int selectedItemColor) {
        try {
            int unselectedColor = Color.parseColor("#202020");
            int iconBaseColor = Color.parseColor("#737373");
            int[][] navStates = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_focused},
                    new int[]{android.R.attr.state_pressed}
            };
            ColorStateList textColorStateList = new ColorStateList(navStates, new int[]{
                    selectedItemColor, unselectedColor, unselectedColor, unselectedColor, unselectedColor});
            ColorStateList iconColorStateList = new ColorStateList(navStates, new int[]{
                    selectedItemColor, iconBaseColor, iconBaseColor, iconBaseColor, iconBaseColor});
            navView.setItemTextColor(textColorStateList);
            navView.setItemIconTintList(iconColorStateList);
        } catch (Exception ignored) {}
    }

    /**
     * The loaded ad is handed to showNativeAd, and the listener only toggles container visibility.
     * The request goes through the MoPub adapter with its privacy icon size set to 15.
     */
    public final void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.main_native_ad_id));
        builder.e(unifiedNativeAd -> showNativeAd(unifiedNativeAd));

        VideoOptions videoOptions = new VideoOptions.Builder().b(true).a();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().h(videoOptions).a();
        builder.g(adOptions);

        builder.f(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // Load callbacks can arrive after the activity is gone; touching its views then is
                // skipped.
                if (isDestroyed()) return;
                adContainer.setVisibility(View.GONE);
                if (adView != null)
                    adView.findViewById(R.id.adFrame).setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (isDestroyed()) return;
                adContainer.setVisibility(View.VISIBLE);
                if (adView != null)
                    adView.findViewById(R.id.adFrame).setVisibility(View.VISIBLE);
            }
        });

        AdLoader adLoader = builder.a();
        Bundle extras = new MoPubAdapter.BundleBuilder().setPrivacyIconSize(15).build();
        adLoader.a(new AdRequest.Builder().b(MoPubAdapter.class, extras).build());
    }

    /**
     * An ad that arrives after destruction gets its a() call and is dropped. An earlier ad gets
     * the same call before being replaced, as in onDestroy, so only one ad is held at a time.
     */
    private void showNativeAd(UnifiedNativeAd ad) {
        if (isDestroyed()) {
            ad.a();
            return;
        }
        if (nativeAd != null) nativeAd.a();
        nativeAd = ad;
        // A fresh layout for each ad; the container is cleared first so only the newest ad is
        // shown.
        adView = getLayoutInflater().inflate(R.layout.native_full_ad, null);
        UnifiedNativeAdView adNativeView = adView.findViewById(R.id.ad_view);
        populateNativeAdView(ad, adNativeView);
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    /**
     * Registers each asset view with the ad view before filling it. Each optional field hides its
     * view when null and fills it otherwise; the headline is set without a null check. setNativeAd
     * is called last, after all asset views are registered and filled.
     */
    public final void populateNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        try {
            Button adButton = adView.findViewById(R.id.ad_call_to_action);
            adButton.setTextColor(themeColor);
        } catch (Exception ignored) {}

        try {
            RatingBar ratingBar = adView.findViewById(R.id.ad_stars);
            // A RatingBar's progress drawable is a LayerDrawable whose third layer draws the
            // filled stars; a failed cast or missing layer is swallowed and the stars keep their
            // default colour.
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            Drawable filledStar = stars.getDrawable(2);
            Utils.tintDrawable(filledStar, Color.WHITE);
        } catch (Exception ignored) {}

        ((TextView) adView.getHeadlineView()).setText(ad.e());

        if (ad.c() == null) adView.getBodyView().setVisibility(View.GONE);
        else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.c());
        }
        if (ad.d() == null) adView.getCallToActionView().setVisibility(View.GONE);
        else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(ad.d());
        }
        if (ad.f() == null) adView.getIconView().setVisibility(View.GONE);
        else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.f().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.i() == null) adView.getPriceView().setVisibility(View.GONE);
        else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(ad.i());
        }
        if (ad.k() == null) adView.getStoreView().setVisibility(View.GONE);
        else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(ad.k());
        }
        if (ad.j() == null) adView.getStarRatingView().setVisibility(View.GONE);
        else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.j().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (ad.b() == null) adView.getAdvertiserView().setVisibility(View.GONE);
        else {
            ((TextView) adView.getAdvertiserView()).setText(ad.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(ad);
        VideoController vc = ad.h().getVideoController();
        if (vc.a()) {
            vc.b(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void a() {
                    super.a();
                }
            });
        }
    }

    /**
     * Persists the ad-free flag before touching views, so the choice survives even if a view call
     * throws.
     */
    public final void removeAds() {
        try {
            prefs.putBoolean("key-ads_free", true);
            adContainer.setVisibility(View.GONE);
            navView.getMenu().getItem(2).setVisible(false);
        } catch (Exception ignored) {}
    }

    @Override
    public void onPause() {
        // Stops polling without a redraw; onResume restarts it if the VPN is still connected.
        super.onPause();
        stopTrafficRefresh(false);
    }

    @Override
    public void onDestroy() {
        // Releases the held ad and ends the billing connection; nulling the helper makes the
        // drawer's purchase check fail if anything runs later.
        super.onDestroy();
        if (nativeAd != null) nativeAd.a();
        if (billingHelper != null) {
            billingHelper.disconnect();
            billingHelper = null;
        }
    }

    /**
     * Null until initBilling and again after onDestroy.
     */
    public BillingManager billingHelper;
    public FrameLayout adContainer;
    public UnifiedNativeAd nativeAd;
    /**
     * adView holds the latest inflated ad layout (null until an ad loads); exitDialogView is
     * reused by every showExitDialog call.
     */
    public View adView, exitDialogView;
    public int themeColor;
    /**
     * Null until onSkuDetailsLoaded; the drawer looks up its purchase entry here.
     */
    public Map<String, SkuDetails> skuDetailsMap;
}
