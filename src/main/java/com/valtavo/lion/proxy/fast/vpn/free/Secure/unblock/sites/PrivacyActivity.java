/*
 * Shows the privacy screen from activity_privacy, with a theme-colored toolbar and back arrow and
 * the status bar color from prefs.
 */
package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.vpn.main.BaseActivity;
import app.vpn.main.Utils;

public class PrivacyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setupToolbar();
        Utils.setStatusBarColor(this, prefs.getStatusBarColor());
    }

    /**
     * Any exception during toolbar setup is caught and ignored, so the screen still opens even
     * without a working toolbar.
     */
    private void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setBackgroundColor(prefs.getThemeColor());
            toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow calls onBackPressed, so it behaves like the system back key.
                    onBackPressed();
                }
            });
        } catch (Exception ignored) {
        }
    }
}
