// Stand-in for Unity Ads 3.x (com.unity3d.ads:unity-ads): the listener of a shown ad.
package com.unity3d.services.monetization.placementcontent.ads;

import com.unity3d.ads.UnityAds;

public interface IShowAdListener {

    void onAdFinished(String placementId, UnityAds.FinishState withState);

    void onAdStarted(String placementId);
}
