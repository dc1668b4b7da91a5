// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the callback of a
// full-screen (app open) ad; every callback is empty.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
