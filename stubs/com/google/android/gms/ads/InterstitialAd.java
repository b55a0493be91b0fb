// Stand-in for Google Mobile Ads (outside code, an ad service): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

/** A load always reports no fill through the listener, so isLoaded stays false and show does nothing. */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is dropped here. The SDK requires it before loadAd and throws without it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * There is no ad unit check and no network request: every load fails at once with no fill.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
