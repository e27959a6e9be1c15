/*
 * Base for activities that need the shared preference wrapper, which it fetches during onCreate.
 */
package app.vpn.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public AppPrefs prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppPrefs.getInstance(this);
    }
}
