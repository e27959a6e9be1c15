// Stand-in for the MoPub mediation adapter: only its extras bundle builder.
package com.mopub.mobileads.dfp.adapters;

import android.os.Bundle;

public class MoPubAdapter {
    public static class BundleBuilder {
        private int privacyIconSize;

        public BundleBuilder setPrivacyIconSize(int size) {
            privacyIconSize = size;
            return this;
        }

        public Bundle build() {
            Bundle extras = new Bundle();
            extras.putInt("privacy_icon_size_dp", privacyIconSize);
            return extras;
        }
    }
}
