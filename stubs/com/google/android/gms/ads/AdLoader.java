// Stand-in for the ad SDK's native AdLoader; loads answer no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void a(AdRequest request) {
        AdRequest.answerNoFill(builder.listener);
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {}

        // With no fill there is never a native ad to hand on, so the listener goes unused.
        public Builder e(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener) {
            return this;
        }

        public Builder f(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder g(NativeAdOptions options) {
            return this;
        }

        public AdLoader a() {
            return new AdLoader(this);
        }
    }
}
