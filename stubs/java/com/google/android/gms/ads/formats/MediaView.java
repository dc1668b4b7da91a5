// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the native ad
// media view, a plain empty FrameLayout.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stays empty, unlike the SDK's media view.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
