// Stand-in for Google Mobile Ads (outside code, an ad service): no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code a load reports when no ad is there to fill it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        /**
         * Builds an empty request, while the SDK's builder also takes keywords and test devices.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
