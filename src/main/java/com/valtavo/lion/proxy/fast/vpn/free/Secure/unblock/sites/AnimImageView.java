package com.valtavo.lion.proxy.fast.vpn.free.Secure.unblock.sites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * The splash screen's animated image: setGifView sets the given image view pulsing for as long as
 * the splash shows.
 */
public class AnimImageView extends ImageView {

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifView(ImageView gifView) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        gifView.startAnimation(pulse);
    }
}
