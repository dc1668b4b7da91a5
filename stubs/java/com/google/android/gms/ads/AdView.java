// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads): a banner view. It
// is a plain FrameLayout with the word "Ad"; loadAd reports onAdLoaded on the main looper to the
// listener set by then, and a tap on the view reports onAdClicked, onAdOpened and
// onAdLeftApplication to it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        addView(label);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                adListener.onAdClicked();
                adListener.onAdOpened();
                adListener.onAdLeftApplication();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports onAdLoaded; it never fails and doesn't require the ad size and unit ID to be
     * set first, as the SDK does.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
