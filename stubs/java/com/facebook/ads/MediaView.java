// Stand-in for Facebook Audience Network 6.x (com.facebook.android:audience-network-sdk): the media
// and icon view of a native ad, a plain empty FrameLayout.
package com.facebook.ads;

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
