// Stand-in for the Facebook Audience Network SDK (outside code, an ad service): no ad ever loads.
package com.facebook.ads;

import android.content.Context;

/** A load always reports no fill through the listener, so isAdLoaded stays false and show does nothing. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Both arguments are ignored here, while the SDK keeps the placement ID for its requests.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
