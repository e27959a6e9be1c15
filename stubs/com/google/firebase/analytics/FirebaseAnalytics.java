// Stand-in for Firebase Analytics: logs each event as "name params".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    // Log an event.
    public void a(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
