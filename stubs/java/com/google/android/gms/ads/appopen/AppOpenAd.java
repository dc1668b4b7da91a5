// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the app open ad.
// load hands the callback an ad on the main looper; show shows nothing and reports showed, then
// dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {

    private AppOpenAd() {
    }

    /**
     * Ignores its arguments; always loads, never calling onAppOpenAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                            final AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAppOpenAdLoaded(new AppOpenAd());
            }
        });
    }

    /**
     * Shows nothing; showed and dismissed fire together in one main-looper turn.
     */
    public void show(Activity activity, final FullScreenContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
