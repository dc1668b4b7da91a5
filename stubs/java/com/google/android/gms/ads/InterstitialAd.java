// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the legacy
// interstitial. loadAd reports onAdLoaded on the main looper (an ad made without a Context never
// loads); show shows the plain full-screen ad (standin.FullScreenAd) and reports onAdOpened. A tap
// on the ad reports onAdClicked and onAdLeftApplication; when the user closes it, it reports
// onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.FullScreenAd;

public final class InterstitialAd {

    private final Context context;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports onAdLoaded and never onAdFailedToLoad; it doesn't need the ad unit ID set
     * first, as the SDK does.
     */
    public void loadAd(AdRequest adRequest) {
        if (context == null) {
            return;
        }
        FullScreenAd.watch(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        FullScreenAd.show(new Runnable() {
            @Override
            public void run() {
                adListener.onAdClicked();
                adListener.onAdLeftApplication();
            }
        }, new Runnable() {
            @Override
            public void run() {
                adListener.onAdClosed();
            }
        });
        adListener.onAdOpened();
    }
}
