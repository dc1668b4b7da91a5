// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the entry that
// hands out the rewarded video ad. Its loadAd reports onRewardedVideoAdLoaded on the main looper;
// show shows nothing and reports opened, started, completed, the reward, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new StandInRewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    private static class StandInRewardedVideoAd implements RewardedVideoAd {

        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest adRequest) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (listener != null) {
                        listener.onRewardedVideoAdLoaded();
                    }
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            // Plays nothing; every callback, including the reward, fires in one main-looper turn,
            // while the SDK spreads them over the video's playback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdOpened();
                        listener.onRewardedVideoStarted();
                        listener.onRewardedVideoCompleted();
                        listener.onRewarded(new RewardItem() {
                        });
                        listener.onRewardedVideoAdClosed();
                    }
                }
            });
        }
    }
}
