// Stand-in for the ad SDK's banner AdView; loads answer no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    // Unit id and size go unused: the stand-in network serves nothing.
    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize adSize) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(listener);
    }

    // A destroyed banner answers no further loads.
    public void destroy() {
        listener = null;
    }
}
