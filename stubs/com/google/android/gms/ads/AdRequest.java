// Stand-in for the ad SDK's AdRequest: holds extras per mediation adapter; also answers loads.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    final Map<Class<?>, Bundle> extras = new HashMap<>();

    // The stand-in network has no fill: every load ends in onAdFailedToLoad, on the main looper.
    static void answerNoFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder b(Class<?> adapterClass, Bundle extras) {
            request.extras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
