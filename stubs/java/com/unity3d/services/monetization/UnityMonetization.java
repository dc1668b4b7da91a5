// Stand-in for Unity Ads 3.x (com.unity3d.ads:unity-ads): monetization. initialize makes the
// default placements ("video", "rewardedVideo") ready on the main looper and reports each through
// onPlacementContentReady; a ready placement's content is a ShowAdPlacementContent.
package com.unity3d.services.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public final class UnityMonetization {

    private static final String[] DEFAULT_PLACEMENTS = {"video", "rewardedVideo"};
    private static boolean initialized;

    private UnityMonetization() {
    }

    public static void initialize(Activity activity, String gameId, final IUnityMonetizationListener listener, boolean testMode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) {
                    for (String placementId : DEFAULT_PLACEMENTS) {
                        listener.onPlacementContentReady(placementId, getPlacementContent(placementId));
                    }
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return getPlacementContent(placementId) != null;
    }

    public static PlacementContent getPlacementContent(String placementId) {
        if (!initialized) {
            return null;
        }
        // Only these two fixed IDs ever have content, whatever the game ID; in the real SDK the
        // placements come from the game's setup on the Unity dashboard.
        for (String defaultPlacement : DEFAULT_PLACEMENTS) {
            if (defaultPlacement.equals(placementId)) {
                return new ShowAdPlacementContent(placementId);
            }
        }
        return null;
    }

    /**
     * Empty here, and onPlacementContentStateChange is never called; the real enum has states such
     * as READY and NO_FILL.
     */
    public enum PlacementContentState {
    }
}
