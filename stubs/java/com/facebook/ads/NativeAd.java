// Stand-in for Facebook Audience Network 6.x (com.facebook.android:audience-network-sdk): a native
// ad (see NativeAdBase); registerViewForInteraction makes taps on the view and the clickable views
// report onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Media and icon views stay empty; the SDK fills them.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        registerClicks(view, clickableViews);
    }
}
