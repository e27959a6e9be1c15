// Stand-in for the ad SDK's AppOpenAd; loads answer no fill, so none is ever made.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    /**
     * Ignores unit id, request and orientation, which the SDK uses to request an ad.
     */
    public static void a(Context context, String adUnitId, AdRequest request, int orientation,
                         final AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.a(LoadAdError.noFill()));
    }

    // Show
    public abstract void b(Activity activity, FullScreenContentCallback callback);

    public abstract static class AppOpenAdLoadCallback {
        public void a(LoadAdError error) {}

        public void b(AppOpenAd ad) {}
    }
}
