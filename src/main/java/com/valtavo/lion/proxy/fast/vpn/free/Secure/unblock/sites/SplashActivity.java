/*
 * Drives the launch screen. onCreate applies the theme colors and builds a single Runnable. Each
 * onResume or try-again tap then runs checkAndLogin, which either logs in first or posts that
 * Runnable after delayMillis. onStop and onDestroy remove any pending post, so leaving stops the
 * countdown and returning restarts it from the full delay. When it fires online, the Runnable and
 * both ad callbacks end in navigateToMain, whose navigated flag lets MainActivity start at most
 * once per instance.
 */
package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import d.a.f.c.h.c_2;
import d.a.l.m.b_2;

import app.vpn.main.BaseActivity;
import app.vpn.main.Utils;

/**
 * Splash screen that waits delayMillis, then shows an app-open ad if one is ready, and finally
 * opens MainActivity once. loginAnonymously runs only when getVpnClient().c() returns false;
 * otherwise the wait starts directly.
 */
public class SplashActivity extends BaseActivity {

    private boolean navigated = false;
    private Handler handler;
    private Runnable timeoutTask;
    /**
     * Default wait in milliseconds; onCreate lowers it to 2500 for ads-free users before anything
     * is posted.
     */
    private int delayMillis = 5000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature must be called before setContentView, so this block comes
            // first; any failure here is ignored.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ignored) {
        }
        setContentView(R.layout.activity_splash);

        AnimImageView splashGif = findViewById(R.id.splash_gif);
        splashGif.setGifView(findViewById(R.id.gif));

        // set theme color from prefs
        findViewById(R.id.container).setBackgroundColor(prefs.getThemeColor());
        findViewById(R.id.ad_container).setBackgroundColor(prefs.getThemeColor());

        // set status bar color
        Utils.setStatusBarColor(this, prefs.getStatusBarColor());

        // if ads free, reduce delay
        if (prefs.getBoolean("key-ads_free")) {
            delayMillis = 2500;
        }

        // A no-argument Handler binds to the current thread's Looper, the main thread in onCreate,
        // so timeoutTask runs on the UI thread.
        handler = new Handler();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // The network is checked again when the timer fires, since it may have dropped
                // during the wait. Offline, only the error layout and a toast appear, and nothing
                // is rescheduled until try again or the next onResume.
                if (Utils.isNetworkAvailable(SplashActivity.this)) {
                    // With no app-open ad object, navigation happens at once. Otherwise, both
                    // dismissal and failure to show lead to navigateToMain.
                    if (AppClass.getAppOpenAd() != null) {
                        AppClass.getAppOpenAd().showAdIfAvailable(SplashActivity.this, new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                navigateToMain();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                navigateToMain();
                            }
                        });
                    } else {
                        navigateToMain();
                    }
                } else {
                    findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
                    Utils.showToast(SplashActivity.this, "Please check internet connection");
                }
            }
        };

        findViewById(R.id.btn_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndLogin();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        checkAndLogin();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelNavigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelNavigation();
    }

    /**
     * Uses the same network gate as the timer: offline shows the error layout instead of logging
     * in or scheduling.
     */
    private void checkAndLogin() {
        if (Utils.isNetworkAvailable(this)) {
            findViewById(R.id.layout_error).setVisibility(View.GONE);
            if (!AppClass.getInstance().getVpnClient().c()) {
                loginAnonymously();
            } else {
                scheduleNavigation();
            }
        } else {
            findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
            Utils.showToast(this, "Please check internet connection");
        }
    }

    private void loginAnonymously() {
        d.a.f.c.c.a auth = d.a.f.c.c.a.a();
        AppClass.getInstance().getVpnClient().d(auth, new b_2<c_2>() {
            @Override
            public void b(c_2 s) {
                // The login may answer after onStop; onResume schedules again on the user's return.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    scheduleNavigation();
                }
            }

            @Override
            public void a(VpnException e) {
                // A login error shows the message in tv_error and a toast and schedules nothing;
                // the try-again button restarts from checkAndLogin.
                String message = Utils.getErrorMessage(e);
                ((TextView) findViewById(R.id.tv_error)).setText(message);
                findViewById(R.id.layout_error).setVisibility(View.VISIBLE);
                Utils.showToast(SplashActivity.this, message);
            }
        });
    }

    private void navigateToMain() {
        // Keeps a second path reaching here from starting another MainActivity.
        if (navigated) return;
        navigated = true;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void scheduleNavigation() {
        if (handler != null && timeoutTask != null) {
            // Each call posts another copy of timeoutTask; removeCallbacks in cancelNavigation
            // removes every pending copy at once.
            handler.postDelayed(timeoutTask, delayMillis);
        }
    }

    private void cancelNavigation() {
        if (handler != null && timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }
}
