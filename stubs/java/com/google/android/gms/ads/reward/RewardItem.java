// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the reward a
// rewarded video ad hands out.
package com.google.android.gms.ads.reward;

/**
 * Lacks getType and getAmount.
 */
public interface RewardItem {
}
