// Stand-in for Facebook Audience Network 6.x (com.facebook.android:audience-network-sdk): the
// AdChoices view, a plain empty LinearLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    /**
     * Ignores both ads and shows no AdChoices icon.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
