// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the listener of
// banners, interstitials and native loaders; every callback is empty.
package com.google.android.gms.ads;

/**
 * Lacks onAdImpression, which the SDK's listener has.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
