// Stand-in for the ad SDK's VideoController: the video of an ad's media, if any.
package com.google.android.gms.ads;

public class VideoController {
    private final boolean hasVideo;
    private VideoLifecycleCallbacks callbacks;

    public VideoController(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean a() {
        return hasVideo;
    }

    public void b(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        // Video ended.
        public void a() {}
    }
}
