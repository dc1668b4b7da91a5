// Stand-in for Facebook Audience Network 6.x (com.facebook.android:audience-network-sdk): the
// interstitial. loadAd reports onAdLoaded on the main looper (an ad made without a Context never
// loads); show shows the plain full-screen ad (standin.FullScreenAd) and reports it displayed. A
// tap on the ad reports onAdClicked; when the user closes it, it reports onInterstitialDismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.FullScreenAd;

public class InterstitialAd implements Ad {

    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The placement ID is ignored, so any ID loads the same ad.
     */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /**
     * Always reports onAdLoaded and never onError, unlike the SDK, which requests an ad over the
     * network and can fail.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        if (context == null) {
            return;
        }
        FullScreenAd.watch(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        FullScreenAd.show(new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        listener.onInterstitialDisplayed(this);
        return true;
    }

    public static class InterstitialAdLoadConfigBuilder {

        private InterstitialAdListener listener;

        private InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {

        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
