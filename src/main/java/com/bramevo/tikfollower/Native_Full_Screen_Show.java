/*
 * Reads AdManager's static adViewNativeAd and adCallback, so it depends on AdManager having loaded
 * the ad and set the callback before this screen starts. Both ways out go through closeAd, which
 * reports to the callback before finishing.
 */
package com.bramevo.tikfollower;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;

/**
 * AdManager's full-screen native ad mode: shows the native ad that AdManager.loadAdmobNativeAdView
 * cached in adViewNativeAd (only the close button when there is none). Closing it, by the button
 * or back, reports the ad closed to AdManager.adCallback so the caller goes on.
 */
public class Native_Full_Screen_Show extends AppCompatActivity {
    private static final String TAG = "Native_Full_Screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_full_screen);
        LinearLayout adFrame = findViewById(R.id.native_full_screen_ad);
        LinearLayout placeholder = findViewById(R.id.native_full_screen_placeholder);
        ImageView close = findViewById(R.id.native_full_screen_close);

        // With no cached ad the frame is hidden and only the close button remains, so the user can
        // still leave and the callback is still reached.
        if (AdManager.adViewNativeAd != null) {
            AdManager.showAdmobNativeAd(this, AdManager.adViewNativeAd, adFrame, placeholder);
        } else {
            Log.d(TAG, "no native ad loaded");
            adFrame.setVisibility(View.GONE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAd();
            }
        });
    }

    /**
     * Back is routed through closeAd instead of super, so leaving this way also reports
     * onAdClosed(true) before the screen finishes.
     */
    @Override
    public void onBackPressed() {
        closeAd();
    }

    private void closeAd() {
        // A null callback only skips the report; the screen still finishes.
        if (AdManager.adCallback != null) {
            AdManager.adCallback.onAdClosed(true);
        }
        finish();
    }
}
