// Stand-in for Facebook Audience Network 6.x (com.facebook.android:audience-network-sdk): the base
// of native and native banner ads. loadAd reports onAdLoaded on the main looper; the ad carries
// plain text values (advertiser "Ad", call to action "Open"). Once registerViewForInteraction has
// registered a view, a tap on it or on one of the clickable views reports onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {

    private NativeAdListener listener;
    private boolean loaded;

    public NativeAdBase(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * Always reports onAdLoaded and never onError, onMediaDownloaded or onLoggingImpression, which
     * the SDK calls as the ad loads and shows.
     */
    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(NativeAdBase.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Leaves the click listeners set, so taps still report onAdClicked; the SDK's call detaches
     * the ad from the view.
     */
    public void unregisterView() {
    }

    void registerClicks(View view, List<View> clickableViews) {
        View.OnClickListener tap = new View.OnClickListener() {
            @Override
            public void onClick(View tapped) {
                listener.onAdClicked(NativeAdBase.this);
            }
        };
        view.setOnClickListener(tap);
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(tap);
        }
    }

    public String getAdvertiserName() {
        return "Ad";
    }

    public String getAdBodyText() {
        return "Stand-in native ad";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public static class NativeAdLoadConfigBuilder {

        private NativeAdListener listener;

        private NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {

        private final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
