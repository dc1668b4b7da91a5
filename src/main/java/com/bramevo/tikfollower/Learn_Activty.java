/*
 * Runs a four-page swipeable tutorial and then hands off to the login screen. A ViewPager filled
 * by LearnPagerAdapter with the images in pageImages drives a TabLayout indicator. A page listener
 * keeps currentPage up to date, and the next button reads it both to advance the pager and to
 * decide when to leave. Leaving goes through openLoginScreen, which tags the intent so
 * Login_Screen knows where it was opened from. The Unity rewarded-ad path ends in that same login
 * hand-off whether or not an ad plays.
 */
package com.bramevo.tikfollower;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.main.core.adapter.LearnPagerAdapter;
import ads.AppPreferences;
import ads.AdManager;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.google.android.material.tabs.TabLayout;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class Learn_Activty extends AppCompatActivity {

    /**
     * One drawable per tutorial page, passed to LearnPagerAdapter; the next button treats index 3,
     * the last index of these four entries, as the final page, so the two must change together.
     */
    public int[] pageImages = {
            R.drawable.q3,
            R.drawable.s3,
            R.drawable.r3,
            R.drawable.p3
    };

    /**
     * Written by the page-change listener and read by the next button; starts at the first page.
     */
    public int currentPage = 0;
    /**
     * Passed to UnityMonetization.initialize; it stays empty until showRewardedAd fills it from
     * AppPreferences, or from string resource j2 when the stored id is empty.
     */
    public String gameId = "";

    private static final String logTag = "Learn_Activty";

    @Override
    public void onBackPressed() {
        // Raises the static Appcontroller exit flag before the default handling finishes this
        // activity; Login_Screen sets the same flag on back.
        Appcontroller.exitRequested = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Same window setup as Login_Screen, with no title bar and fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.U);

        final ViewPager viewPager = findViewById(R.id.m8);
        TabLayout tabLayout = findViewById(R.id.V2);
        final TextView nextView = findViewById(R.id.K7);

        viewPager.setAdapter(new LearnPagerAdapter(this, pageImages));
        tabLayout.setupWithViewPager(viewPager);

        // Tracks the page currently shown by the pager
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll callbacks report the leftmost visible page, so currentPage follows the
                // pager during drags as well as after settling, which is why onPageSelected can
                // stay empty.
                Learn_Activty.this.currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        nextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // On page 2 this moves to page 3; on page 3 it asks for page 4, which ViewPager
                // clamps to the last page, so currentPage stays 3 and the check below opens the
                // login screen.
                viewPager.setCurrentItem(Learn_Activty.this.currentPage + 1);
                if (Learn_Activty.this.currentPage == 3) {
                    proceedToLogin(Learn_Activty.this);
                }
            }
        });
    }

    private void initUnityAds() {
        // Debug logging and test mode both follow BuildConfigApi.isDebug(), and the listener is
        // the one SplashScreen holds statically.
        UnityServices.setDebugMode(BuildConfigApi.isDebug());
        UnityMonetization.initialize(this, gameId, SplashScreen.monetizationListener, BuildConfigApi.isDebug());
    }

    private void showRewardedAd() {
        // The progress dialog is dismissed on every branch that reaches
        // AdManager.dismissLoadingDialog: when the placement is not ready, when the ad starts, and
        // when it finishes.
        AdManager.showProgressDialog(this);

        gameId = AppPreferences.getUnityId();
        if(gameId.equals("")){
            gameId=getString(R.string.j2);
        }

        // With the "video" placement not ready, Unity is initialised for a later attempt and the
        // user goes straight to the login screen rather than waiting.
        if (!UnityMonetization.isReady("video")) {
            initUnityAds();
            Log.d("start", "restart 1");

            Log.d("test_check", "unity failed");
            AdManager.dismissLoadingDialog();

            openLoginScreen();
        } else {
            Log.d("start", "restart 2");

            PlacementContent placementContent = UnityMonetization.getPlacementContent("video");

            if (placementContent instanceof ShowAdPlacementContent) {
                ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;
                showAdPlacementContent.show(this, new ShowAdListenerAdapter() {
                    @Override
                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                        Log.d("test_check", "unity completed");
                        AdManager.dismissLoadingDialog();
                        // Reached for any finish state, so skipping or aborting the ad still leads
                        // to the login screen.
                        proceedToLogin(Learn_Activty.this);
                    }

                    @Override
                    public void onAdStarted(String placementId) {
                        Log.d("test_check", "unity star");

                        AdManager.dismissLoadingDialog();
                    }
                });
            }
        }
    }

    private void openLoginScreen() {
        Intent intent = new Intent(this, Login_Screen.class);
        // Login_Screen hides its skip button only for the value "skip", so "learn" leaves it to
        // the guest-login preference.
        intent.putExtra("Types", "learn");
        startActivity(intent);
        // Finishing removes the tutorial from the back stack, so back from the login screen does
        // not return here.
        finish();
    }

    /**
     * Static entry point that lets the anonymous listeners and the ad callback reach the private
     * openLoginScreen.
     */
    public static void proceedToLogin(Learn_Activty activity) {
        activity.openLoginScreen();
    }
}
