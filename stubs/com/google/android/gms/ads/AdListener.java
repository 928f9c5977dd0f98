// Stand-in for the ad event listener of the Google Mobile Ads SDK, an ad service that is
// not rebuilt here: the stand-in ads never call it, as they never load.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }
}
