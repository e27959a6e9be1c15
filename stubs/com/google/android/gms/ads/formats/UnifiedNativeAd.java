// Stand-in for the ad SDK's UnifiedNativeAd: the assets of one loaded native ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
    public abstract void a(); // destroy

    public abstract String b(); // advertiser

    public abstract String c(); // body

    public abstract String d(); // call to action

    public abstract String e(); // headline

    public abstract Image f(); // icon

    public abstract MediaContent h();

    public abstract String i(); // price

    public abstract Double j(); // star rating

    public abstract String k(); // store

    public interface Image {
        Drawable getDrawable();
    }

    public interface MediaContent {
        VideoController getVideoController();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
