package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.vpn.main.BaseActivity;
import app.vpn.main.Utils;

/**
 * One swatch per Utils.colors entry; tapping one saves it with its dark twin for the status bar and
 * reopens MainActivity, which reads both in onCreate.
 */
public class ThemeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(prefs.getThemeColor());
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        Utils.setStatusBarColor(this, prefs.getStatusBarColor());

        LinearLayout swatches = findViewById(R.id.theme_colors);
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < Utils.colors.length; i++) {
            final int index = i;
            View swatch = new View(this);
            swatch.setBackgroundColor(Color.parseColor(Utils.colors[i]));
            swatch.setOnClickListener(v -> applyColor(index));
            swatches.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    private void applyColor(int index) {
        prefs.setThemeColor(Color.parseColor(Utils.colors[index]));
        prefs.setStatusBarColorPref(Color.parseColor(Utils.darkColors[index]));
        // CLEAR_TOP finishes the MainActivity below and starts it anew, so it reads the new colours.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
