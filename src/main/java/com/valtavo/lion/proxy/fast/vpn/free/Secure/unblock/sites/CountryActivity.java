/*
 * Lets the user pick a VPN server, either from the full country list or from a horizontal row of
 * recently used servers, and returns RESULT_OK once a pick is stored. onCreate binds the views and
 * shows the recents from AppPrefs. Unless the ads_free preference is set, it also sets up the
 * banner and possibly an interstitial, then calls loadCountries. loadCountries passes the VPN
 * client's result through a ServerListLoader into CountryAdapter. Both adapters' row clicks and
 * the back action share one interstitial gate: a loaded interstitial is shown first, and leaving
 * happens when it closes. Every pick ends in finishWithServer.
 */
package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import d.a.l.m.b_2;

import app.vpn.main.BaseActivity;
import app.vpn.main.Server;
import app.vpn.main.ServerListLoader;
import app.vpn.main.AppPrefs;
import app.vpn.main.Utils;

import java.util.List;

public class CountryActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RecyclerView recRecents;
    private ProgressBar progressBar;
    private CountryAdapter adapter;
    /**
     * Kept so onDestroy can detach its callback; each successful retry replaces it, so only the
     * latest loader is detached.
     */
    private ServerListLoader loadTask;
    private FrameLayout adContainer;
    /**
     * Stays null for ads-free users or when Utils.interstitialDue was false in onCreate; every
     * show path checks for null and isLoaded before using it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Stays null for ads-free users, which is why onDestroy checks it before calling destroy.
     */
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        setupToolbar();
        bindViews();
        // Must run after bindViews, which assigns the recRecents field used here.
        showRecentServers();

        // The ads_free preference skips both ad types, leaving mInterstitialAd and adView null for
        // the rest of the activity's life.
        if (!prefs.getBoolean("key-ads_free")) {
            // The interstitial is only created while Utils.interstitialDue is true. Showing one
            // clears the flag, and leaving without an ad sets it again.
            if (Utils.interstitialDue) {
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.country_interstitial_id));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.vpn_adaptive_banner));
            // The banner width follows the current screen width in density-independent units,
            // computed by buildAdSize.
            adView.setAdSize(buildAdSize());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // On a failed load the container is emptied and set to GONE, so it takes no
                    // space in the layout.
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Emptying the container first means adView is never added while it is still a
                    // child, which addView rejects with an exception if onAdLoaded fires again.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
        }

        // Tells RecyclerView that changes in the adapter's contents do not change the list view's
        // own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryAdapter();
        recyclerView.setAdapter(adapter);
        // Called last because its callbacks write into adapter, which must exist by then.
        loadCountries();
    }

    /**
     * Assigns the view fields and applies the theme colors from prefs; the try-again button simply
     * reruns loadCountries after an error.
     */
    private void bindViews() {
        adContainer = findViewById(R.id.ad_container);
        recRecents = findViewById(R.id.rv_recent_servers);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);

        findViewById(R.id.btn_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCountries();
            }
        });

        // status bar color
        Utils.setStatusBarColor(this, prefs.getStatusBarColor());

        // toolbar title color
        TextView tvTitle = findViewById(R.id.TvTitle);
        tvTitle.setTextColor(prefs.getThemeColor());

        // container background
        findViewById(R.id.container).setBackgroundColor(prefs.getThemeColor());

        // progress bar color
        Utils.tintDrawable(progressBar.getIndeterminateDrawable(), Color.WHITE);
    }

    /**
     * The adaptive banner API expects a width in dp, so the pixel width is divided by the density
     * and truncated. Example: 1080 px at density 2.75 gives 392.7, cast to 392.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the layout while the spinner shows.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private void showCountryList() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * When offline, only the error layout and a toast appear and nothing is requested. When
     * online, the error is hidden, the spinner shows and the VPN client's b is called with a
     * two-method callback.
     */
    private void loadCountries() {
        if (Utils.isNetworkAvailable(this)) {
            findViewById(R.id.layout_error).setVisibility(View.GONE);
            showLoading();
            AppClass.getInstance().getVpnClient()
                    .b(new b_2<d.a.f.c.h.a>() {

                        @Override
                        public void b(d.a.f.c.h.a data) {
                            // The value handed to b goes to a new ServerListLoader. Its result
                            // comes back through onCountriesLoaded, which hides the spinner and
                            // fills the adapter.
                            loadTask = new ServerListLoader();
                            loadTask.setCallback(servers -> onCountriesLoaded(servers));
                            loadTask.execute(data);
                        }

                        @Override
                        public void a(VpnException e) {
                            // On failure the spinner is hidden and the list keeps whatever rows it
                            // had. The error text goes both into tv_error on the now-visible error
                            // layout and into a toast.
                            showCountryList();
                            String message = Utils.getErrorMessage(e);
                            ((TextView) findViewById(R.id.tv_error)).setText(message);
                            findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
                            Utils.showToast(CountryActivity.this, message);
                        }

                        private void onCountriesLoaded(List<Server> servers) {
                            showCountryList();
                            adapter.setCountries(servers);
                        }
                    });
        } else {
            findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
            Utils.showToast(this, "Please check internet connection");
        }
    }

    /**
     * Logs the server name. It then stores the pick in three places: the recents list that
     * showRecentServers reads on the next visit, the selected server in prefs, and the static
     * Utils.selectedServer. Finally it returns RESULT_OK to the caller.
     */
    private void finishWithServer(Server server) {
        Utils.logEvent(this, server.name);
        AppPrefs.addRecentServer(server);
        prefs.saveSelectedServer(server);
        Utils.selectedServer = server;
        setResult(RESULT_OK);
        finish();
    }

    // --- Recent servers ---

    private void showRecentServers() {
        // The recents row is shown only for a non-null, non-empty list. Its adapter is built once
        // here, so servers added later appear only on the next onCreate.
        List<Server> servers = AppPrefs.getRecentServers();
        if (servers != null && servers.size() > 0) {
            findViewById(R.id.layout_recent).setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            recRecents.setLayoutManager(layoutManager);
            recRecents.setAdapter(new RecentServersAdapter(servers));
        } else {
            findViewById(R.id.layout_recent).setVisibility(View.GONE);
        }
    }

    /**
     * The back arrow is tinted with the theme color. Any exception during setup is caught and
     * ignored, so the screen still opens, possibly without a navigation icon.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_back_arrow);
            Utils.tintDrawable(backArrow, prefs.getThemeColor());
            toolbar.setNavigationIcon(backArrow);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the toolbar arrow through onBackPressed, so it gets the same
                    // interstitial handling as the system back key.
                    onBackPressed();
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        // Ads-free users leave at once. If an interstitial is loaded, it is shown and the activity
        // finishes only when the ad is closed; interstitialDue is cleared so the next visit loads
        // none. Otherwise interstitialDue is set so the next visit loads one.
        if (prefs.getBoolean("key-ads_free")) {
            super.onBackPressed();
        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            Utils.interstitialDue = false;
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The activity finishes only here, after the ad is closed; without this
                    // listener, closing the ad would return to this screen.
                    finish();
                }
            });
            mInterstitialAd.show();
        } else {
            Utils.interstitialDue = true;
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Detaching the loader callback keeps onCountriesLoaded from touching views and the
            // adapter after the activity is destroyed.
            loadTask.setCallback(null);
        }
        if (adView != null) adView.destroy();
    }

    // ===== Adapters =====

    public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

        /**
         * Null until setCountries is first called; getItemCount reports 0 until then.
         */
        private List<Server> countries;

        @NonNull
        @Override
        public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.country_row_item, viewGroup, false);
            return new CountryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
            Server country = countries.get(position);
            holder.nameView.setText(country.name);
            Utils.loadImage(CountryActivity.this, country.flag, holder.flagView);
        }

        @Override
        public int getItemCount() {
            return countries != null ? countries.size() : 0;
        }

        /**
         * Replaces the whole list and redraws every row, with no diffing against the previous
         * list.
         */
        public void setCountries(List<Server> countries) {
            this.countries = countries;
            notifyDataSetChanged();
        }

        /**
         * Each row's click listener is attached once, in the constructor. It reads
         * getAdapterPosition at click time, so a recycled holder acts on the server currently
         * bound to it.
         */
        public class CountryViewHolder extends RecyclerView.ViewHolder {
            final ImageView flagView;
            final TextView nameView;

            CountryViewHolder(@NonNull View itemView) {
                super(itemView);
                flagView = itemView.findViewById(R.id.iv_country_flag);
                nameView = itemView.findViewById(R.id.tv_country_name);
                // The tv_1 view in every row takes the theme color from prefs.
                itemView.findViewById(R.id.tv_1).setBackgroundColor(prefs.getThemeColor());

                itemView.findViewById(R.id.btn_country).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same three-way gate as onBackPressed. Here each branch ends in
                        // finishWithServer with this row's server instead of a plain finish, and
                        // only btn_country reacts to taps.
                        if (prefs.getBoolean("key-ads_free")) {
                            finishWithServer(countries.get(getAdapterPosition()));
                        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            Utils.interstitialDue = false;
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    finishWithServer(countries.get(getAdapterPosition()));
                                }
                            });
                            mInterstitialAd.show();
                        } else {
                            Utils.interstitialDue = true;
                            finishWithServer(countries.get(getAdapterPosition()));
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows only flags, in the horizontal recents row. The list is fixed at construction and never
     * replaced.
     */
    public class RecentServersAdapter extends RecyclerView.Adapter<RecentServersAdapter.RecentViewHolder> {

        private final List<Server> servers;

        RecentServersAdapter(List<Server> servers) {
            this.servers = servers;
        }

        @NonNull
        @Override
        public RecentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recent_server_row_item, viewGroup, false);
            return new RecentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecentViewHolder holder, int position) {
            Server server = servers.get(position);
            Utils.loadImage(CountryActivity.this, server.flag, holder.flagView);
        }

        @Override
        public int getItemCount() {
            // A null list, which showRecentServers never passes, would simply show no items.
            return servers != null ? servers.size() : 0;
        }

        public class RecentViewHolder extends RecyclerView.ViewHolder {
            final ImageView flagView;

            /**
             * Unlike the country rows, the whole row view is clickable here.
             */
            RecentViewHolder(@NonNull View itemView) {
                super(itemView);
                flagView = itemView.findViewById(R.id.iv_country_flag);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same ads_free, loaded-interstitial and fallback branches as the country
                        // rows. Every branch ends in finishWithServer with this row's recent
                        // server.
                        if (prefs.getBoolean("key-ads_free")) {
                            finishWithServer(servers.get(getAdapterPosition()));
                        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            Utils.interstitialDue = false;
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    finishWithServer(servers.get(getAdapterPosition()));
                                }
                            });
                        } else {
                            Utils.interstitialDue = true;
                            finishWithServer(servers.get(getAdapterPosition()));
                        }
                    }
                });
            }
        }
    }
}
