/*
 * Works like the followers screen, but for likes. One entry opens GetLikesScreen; the other opens
 * GetLikesList, or Login_Screen when the skip-login preference is set. Every so often an
 * interstitial comes first, based on the shared AdManager.adCounter. onClick records selectedTab
 * and opens the screen either directly or from the ad's close callback through openLikesScreenFor.
 * There is also a rewarded-video path using Unity monetization. showRewardedAd stores the game id
 * in gameId and calls initUnityAds when the "video" placement is not ready; otherwise it opens the
 * chosen screen when the ad finishes. onCreate sets up a native ad, a quiz image link opened in
 * Chrome and a promo dialog counter; onResume refreshes the diamond count.
 */
package com.bramevo.tikfollower.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import ads.AppPreferences;
import ads.AdManager;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;
import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.GetLikes.GetLikesList;
import com.bramevo.tikfollower.Screen.GetLikes.GetLikesScreen;
import com.bramevo.tikfollower.SplashScreen;

public class LikesFragment extends BaseActivity implements
        View.OnClickListener {

    public LinearLayout likesTab, followersTab;
    public TextView countText;
    public ImageView headerImage;
    public LinearLayout sideLayout, slotLayout;
    private LinearLayout bannerTop;
    public View contentView;
    private LinearLayout bannerBottom;
    private String logTag = "Like_fragment";
    public int selectedTab = 0;
    /**
     * Set by showRewardedAd before it calls initUnityAds, which passes this field to
     * UnityMonetization.initialize.
     */
    public String gameId = "";

    /**
     * Debug mode for both the Unity services and the monetization setup follows
     * BuildConfigApi.isDebug(); the listener passed in is the static one held by SplashScreen.
     */
    private void initUnityAds(){

        UnityServices.setDebugMode(BuildConfigApi.isDebug());
        UnityMonetization.initialize(this, gameId, SplashScreen.monetizationListener, BuildConfigApi.isDebug());

    }

    /**
     * selectedTab 0 opens GetLikesScreen. 1 opens GetLikesList, or Login_Screen with Types="skip"
     * when the skip-login preference is set. Any other value does nothing.
     */
    private void openSelectedLikesScreen() {
        if (selectedTab == 0) {
            startActivity(new Intent(LikesFragment.this, GetLikesScreen.class));
        } else if (selectedTab == 1) {
            if (AppPreferences.getSkipLogin()) {
                Intent intent = new Intent(LikesFragment.this, Login_Screen.class);
                intent.putExtra("Types", "skip");
                startActivity(intent);
            } else
                startActivity(new Intent(LikesFragment.this, GetLikesList.class));
        }
    }

    /**
     * Shows a loading dialog first. The dialog is dismissed if the placement is not ready, or when
     * the ad starts or finishes.
     */
    private void showRewardedAd(){
            AdManager.showProgressDialog(this);
            gameId = AppPreferences.getUnityId();
            // If the stored id is empty, the id from string resources is used instead.
            if(gameId.equals(""))
                gameId = getString(R.string.j2);
            // When the "video" placement is not ready, initialization starts and the user is not
            // kept waiting: the dialog is dismissed and the chosen screen opens at once, with no
            // ad.
            if (!UnityMonetization.isReady("video")){
                initUnityAds();
                Log.d("start","restart 1");
                Log.d("test_check","unity failed");
                AdManager.dismissLoadingDialog();
                openSelectedLikesScreen();
                return;
            }else {
                Log.d("start","restart 2");

            }
            final PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
            // The content is shown only if it is a ShowAdPlacementContent; the cast on the next
            // line relies on this check.
            if (placementContent instanceof ShowAdPlacementContent){
                ((ShowAdPlacementContent) placementContent).show(this, new ShowAdListenerAdapter(){
                    @Override
                    public void onAdStarted(String placementId) {
                        Log.d("test_check","unity star");
                        AdManager.dismissLoadingDialog();
                    }
                    @Override
                    public void onAdFinished(String placementId, UnityAds.FinishState result) {
                        Log.d("test_check","unity completed");
                        AdManager.dismissLoadingDialog();
                        openLikesScreenFor(LikesFragment.this);
                    }
                });
            }
    }

    /**
     * Static wrapper for the ad callbacks; it calls the private navigation method of the given
     * instance.
     */
    public static void openLikesScreenFor(LikesFragment fragment) {
        fragment.openSelectedLikesScreen();
    }

    /**
     * Runs from both onCreate and onResume, so countText shows the current
     * AppPreferences.getDiamond() value after the user returns from another screen.
     */
    private void bindLikesViews() {
        likesTab = findViewById(R.id.B3);
        followersTab = findViewById(R.id.F3);
        countText = findViewById(R.id.y7);
        countText.setText(AppPreferences.getDiamond());

        likesTab.setOnClickListener(this);
        followersTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == likesTab) {
            // adCounter is static and both screens use it, so taps on either screen count toward
            // one shared limit. With getAdsClick() at 2, two taps navigate directly, and the next
            // tap resets the counter and waits for the interstitial's onAdClosed before
            // navigating.
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                AdManager.interstitialContext = LikesFragment.this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedTab = 0;
                        openLikesScreenFor(LikesFragment.this);
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedTab = 0;
                openSelectedLikesScreen();
            }
        } else if (view == followersTab) {
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                AdManager.interstitialContext = LikesFragment.this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedTab = 1;
                        openLikesScreenFor(LikesFragment.this);
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedTab = 1;
                openSelectedLikesScreen();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.f1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout rootLayout = findViewById(R.id.l);


        ImageView back = findViewById(R.id.J2);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikesFragment.this.onBackPressed();
            }
        });

        bannerTop = findViewById(R.id.U3);
        bannerBottom = findViewById(R.id.V3);
        // Here the U3 layout is kept in bannerTop and passed as the third argument to
        // showNativeAd, in the position where the followers screen passes its bannerBottomSlot.
        AdManager.showNativeAd(this,bannerBottom,bannerTop);
        bindLikesViews();


        ImageView quizImg = findViewById(R.id.M2);
        Glide.with(this).load(R.drawable.Y1)
                .into(quizImg);
        quizImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null link gets the failure toast. A non-null link sets
                // Appcontroller.externalLinkOpened before the launch, so the flag is set even if
                // the launch fails.
                if (AppPreferences.getQuizLink() != null) {
                    Appcontroller.externalLinkOpened = true;
                    // Opens the link as a Chrome custom tab
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    // The session extra, even with a null binder, is what makes the browser open
                    // the VIEW intent as a custom tab.
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                            getResources().getColor(R.color.X));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // Fixing the package to Chrome means no other browser handles the link;
                    // without Chrome, the ActivityNotFoundException below becomes a toast.
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(LikesFragment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LikesFragment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Counts openings on the static promoOpenCount, which the followers screen also uses. With
        // getQuizClickDialog() at 3, three openings raise it to 3, and the fourth shows the promo
        // dialog and resets it.
        if(AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()){
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        }else {
            AdManager.promoOpenCount ++;
        }
    }

    @Override
    public void onResume() {
        // Reads the diamond count again and rebinds the tab listeners before the base class
        // resumes.
        bindLikesViews();
        super.onResume();
    }
}
