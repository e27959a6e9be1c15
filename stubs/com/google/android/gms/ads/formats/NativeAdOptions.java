// Stand-in for the ad SDK's NativeAdOptions: options for native ad loads.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Keeps only the video options, unlike the ad SDK, which also has other native ad settings.
 */
public class NativeAdOptions {
    public final VideoOptions videoOptions;

    private NativeAdOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class Builder {
        private VideoOptions videoOptions;

        public Builder h(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions a() {
            return new NativeAdOptions(videoOptions);
        }
    }
}
