// Stand-in for Firebase Messaging: logs topic subscriptions.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging d() {
        return INSTANCE;
    }

    // Subscribe to a topic.
    public void j(String topic) {
        Log.i("FirebaseMessaging", "subscribed to " + topic);
    }
}
