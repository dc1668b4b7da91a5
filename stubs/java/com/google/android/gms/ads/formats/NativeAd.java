// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the native ad
// base; only its Image type is used.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /**
     * Lacks getUri and getScale, which the SDK's Image has.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
