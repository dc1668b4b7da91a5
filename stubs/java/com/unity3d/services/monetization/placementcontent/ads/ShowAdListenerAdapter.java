// Stand-in for Unity Ads 3.x (com.unity3d.ads:unity-ads): an IShowAdListener with empty callbacks.
package com.unity3d.services.monetization.placementcontent.ads;

import com.unity3d.ads.UnityAds;

public class ShowAdListenerAdapter implements IShowAdListener {

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState withState) {
    }

    @Override
    public void onAdStarted(String placementId) {
    }
}
