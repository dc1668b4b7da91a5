// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the native ad
// loader. loadAd hands the unified-native listener, on the main looper, an ad with plain text
// values (headline "Ad", call to action "Open"; no icon, price, store, rating, advertiser or
// video). The loader keeps the AdListener; a click on the ad (a tap on its UnifiedNativeAdView)
// reports onAdClicked and onAdOpened to it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /**
     * The request is ignored and the load always succeeds; onAdFailedToLoad is never called,
     * unlike the SDK, which fetches an ad per request and can fail.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nativeAdListener != null) {
                    nativeAdListener.onUnifiedNativeAdLoaded(new StandInNativeAd(adListener));
                }
            }
        });
    }

    public static class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * Context and ad unit ID are ignored.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }

    private static class StandInNativeAd extends UnifiedNativeAd {

        private final VideoController videoController = new VideoController();
        private final AdListener adListener;

        private StandInNativeAd(AdListener adListener) {
            this.adListener = adListener;
        }

        @Override
        public String getHeadline() {
            return "Ad";
        }

        @Override
        public String getBody() {
            return "Stand-in native ad";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public NativeAd.Image getIcon() {
            return null;
        }

        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public VideoController getVideoController() {
            return videoController;
        }

        /**
         * Does nothing; the SDK's destroy releases the ad's resources.
         */
        @Override
        public void destroy() {
        }

        @Override
        public void performClick(Bundle clickData) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }
}
