// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): a banner size.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private AdSize() {
    }

    /**
     * Ignores the width; holds no size.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
