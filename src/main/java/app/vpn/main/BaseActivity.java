package app.vpn.main;

import android.os.Bundle;

import c.b.k.e_2;

public abstract class BaseActivity extends e_2 {

    public AppPrefs prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can use prefs only after this onCreate has run.
        prefs = AppPrefs.getInstance(this);
    }
}
