// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): a unified native
// ad. AdLoader hands out one with plain text values; performClick reports a click to the loader's
// AdListener (UnifiedNativeAdView calls it when the user taps the ad).
package com.google.android.gms.ads.formats;

import android.os.Bundle;

import com.google.android.gms.ads.VideoController;

/**
 * Declares fewer members than the SDK's class, which also has getImages.
 */
public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract VideoController getVideoController();

    public abstract void destroy();

    public abstract void performClick(Bundle clickData);

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
