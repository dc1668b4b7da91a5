// Stand-in for Unity Ads 3.x (com.unity3d.ads:unity-ads): the banner listener.
package com.unity3d.services.banners;

import android.view.View;

public interface IUnityBannerListener {

    void onUnityBannerLoaded(String placementId, View view);

    void onUnityBannerUnloaded(String placementId);

    void onUnityBannerShow(String placementId);

    void onUnityBannerClick(String placementId);

    void onUnityBannerHide(String placementId);

    void onUnityBannerError(String message);
}
