// Stand-in for the ads SDK's AdRequest, which is not served here: an ad service is not rebuilt.
// It carries nothing; AdView and InterstitialAd take it as the real ones do.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
