// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the rewarded
// video ad (MobileAds.getRewardedVideoAdInstance).
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Lacks destroy, pause and resume.
 */
public interface RewardedVideoAd {

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest adRequest);

    boolean isLoaded();

    void show();
}
