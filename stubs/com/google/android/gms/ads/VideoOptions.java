// Stand-in for the ad SDK's VideoOptions: whether video starts muted.
package com.google.android.gms.ads;

/**
 * Keeps only startMuted, which is true unless set, as in the ad SDK.
 */
public class VideoOptions {
    public final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {
        private boolean startMuted = true;

        public Builder b(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions a() {
            return new VideoOptions(startMuted);
        }
    }
}
