// Stand-in for Unity Ads 3.x (com.unity3d.ads:unity-ads): a placement that shows an ad. show shows
// nothing and reports onAdStarted, then onAdFinished with COMPLETED, on the main looper.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {

    private final String placementId;

    public ShowAdPlacementContent(String placementId) {
        this.placementId = placementId;
    }

    public void show(Activity activity, final IShowAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdStarted(placementId);
                    // Always COMPLETED, so a rewarded placement always pays; a real ad reports
                    // SKIPPED when the user skips it.
                    listener.onAdFinished(placementId, UnityAds.FinishState.COMPLETED);
                }
            }
        });
    }
}
