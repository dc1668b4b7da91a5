// Stand-in for Unity Ads 3.x (com.unity3d.ads:unity-ads): banners. One banner is held at a time:
// loadBanner makes a plain empty view and reports it loaded on the main looper (a second load while
// one is held does nothing); destroy removes it from its parent and reports it unloaded.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class UnityBanners {

    private static IUnityBannerListener bannerListener;
    private static View bannerView;
    private static String bannerPlacementId;

    private UnityBanners() {
    }

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    public static void loadBanner(Activity activity, final String placementId) {
        if (bannerView != null) {
            return;
        }
        // An empty view with no ad: no show, click or hide is ever reported, and no error either,
        // where the real banner reports a failed load through onUnityBannerError.
        final View view = new FrameLayout(activity);
        bannerView = view;
        bannerPlacementId = placementId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerView == view && bannerListener != null) {
                    bannerListener.onUnityBannerLoaded(placementId, view);
                }
            }
        });
    }

    public static void destroy() {
        if (bannerView == null) {
            return;
        }
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
        if (bannerListener != null) {
            bannerListener.onUnityBannerUnloaded(bannerPlacementId);
        }
    }
}
