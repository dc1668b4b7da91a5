// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): the view that
// holds a unified native ad, a plain FrameLayout that keeps the asset views the app registers. Once
// setNativeAd binds the ad, a tap on the view or on its call-to-action view clicks the ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View priceView;
    private View starRatingView;
    private View storeView;
    private View advertiserView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored; the media view stays empty.
     */
    public void setMediaView(MediaView mediaView) {
    }

    /**
     * Only the whole view and a call-to-action view set beforehand get taps; the other asset views
     * aren't wired as in the SDK, and a call-to-action view set later stays unclickable.
     */
    public void setNativeAd(final UnifiedNativeAd unifiedNativeAd) {
        OnClickListener tap = new OnClickListener() {
            @Override
            public void onClick(View view) {
                unifiedNativeAd.performClick(null);
            }
        };
        setOnClickListener(tap);
        if (callToActionView != null) {
            callToActionView.setOnClickListener(tap);
        }
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public View getStoreView() {
        return storeView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }
}
