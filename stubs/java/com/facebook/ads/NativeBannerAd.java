// Stand-in for Facebook Audience Network 6.x (com.facebook.android:audience-network-sdk): a native
// banner ad (see NativeAdBase); registerViewForInteraction makes taps on the view and the
// clickable views report onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Leaves the icon view empty; the SDK fills it.
     */
    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
        registerClicks(view, clickableViews);
    }
}
