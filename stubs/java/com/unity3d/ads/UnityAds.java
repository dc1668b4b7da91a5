// Stand-in for Unity Ads 3.x (com.unity3d.ads:unity-ads): the Unity Ads entry. initialize reports
// onUnityAdsReady for the default placements ("video", "rewardedVideo") on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener, boolean testMode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUnityAdsReady("video");
                    listener.onUnityAdsReady("rewardedVideo");
                }
            }
        });
    }

    /**
     * Only COMPLETED exists here; the real enum also has ERROR and SKIPPED.
     */
    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
    }
}
