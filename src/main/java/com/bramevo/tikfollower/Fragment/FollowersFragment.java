/*
 * Shows a screen with two entries and a diamond count, and sends a tap on either entry to its
 * screen, every so often putting an interstitial ad in between. onClick sets selectedTab, then
 * calls openSelectedScreen either at once or from the ad's close callback through openScreenFor.
 * How often ads appear depends on the static AdManager.adCounter, checked against
 * AppPreferences.getAdsClick(). Every screen that uses that counter moves the same cycle forward.
 * onCreate also loads a native ad, makes a quiz image open a stored link in Chrome, and may show a
 * promo dialog on a similar counter.
 */
package com.bramevo.tikfollower.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.GetFollowers.GetFollowersList;
import com.bramevo.tikfollower.Screen.GetFollowers.GetFollowersScreen;

public class FollowersFragment extends BaseActivity implements
        View.OnClickListener {

    public View contentView;

    public LinearLayout followersTab, likesTab;
    public TextView countText;
    public ImageView headerImage;
    public LinearLayout sideLayout, slotLayout;
    public LinearLayout bannerTop;
    public RelativeLayout rootLayout;
    private LinearLayout bannerBottom;
    private String logTag = "Follower_fragment";
    /**
     * Picks the destination: 0 opens GetFollowersScreen, 1 opens the list or login screen, and any
     * other value makes openSelectedScreen do nothing.
     */
    public int selectedTab = 0;
    private LinearLayout bannerBottomSlot;

    /**
     * Reads selectedTab when it runs, so the field must be set first, as onClick does in both its
     * direct path and its ad-callback path.
     */
    private void openSelectedScreen() {
        if (selectedTab == 0) {
            startActivity(new Intent(FollowersFragment.this, GetFollowersScreen.class));
        } else if (selectedTab == 1) {
            // When the skip-login preference is set, the user goes to Login_Screen with
            // Types="skip" instead of the list.
            if (AppPreferences.getSkipLogin()) {
                Intent intent = new Intent(FollowersFragment.this, Login_Screen.class);
                intent.putExtra("Types", "skip");
                startActivity(intent);
            } else
                startActivity(new Intent(FollowersFragment.this, GetFollowersList.class));
        }
    }

    /**
     * Static entry point for the anonymous ad callbacks; it only hands off to the private
     * openSelectedScreen of the given instance.
     */
    public static void openScreenFor(FollowersFragment fragment) {
        fragment.openSelectedScreen();
    }

    /**
     * Called from both onCreate and onResume, so the diamond count is read again from
     * AppPreferences each time the screen comes back to the foreground.
     */
    private void bindFollowersViews() {
        followersTab = findViewById(R.id.A3);
        likesTab = findViewById(R.id.x3);
        countText = findViewById(R.id.y7);
        countText.setText(AppPreferences.getDiamond());

        followersTab.setOnClickListener(this);
        likesTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == followersTab) {
            // With getAdsClick() returning 2, taps that find the counter at 0 and 1 just increment
            // it and navigate. The third tap finds 2, resets the counter to 0 and shows an
            // interstitial first.
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                AdManager.interstitialContext = FollowersFragment.this;
                // In this branch, navigation happens only inside onAdClosed, so the tab opens when
                // that callback runs, not right away.
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedTab = 0;
                        openScreenFor(FollowersFragment.this);
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedTab = 0;
                openSelectedScreen();
            }
        } else if (view == likesTab) {
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                AdManager.interstitialContext = FollowersFragment.this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedTab = 1;
                        openScreenFor(FollowersFragment.this);
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedTab = 1;
                openSelectedScreen();
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.b1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView back = findViewById(R.id.J2);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowersFragment.this.onBackPressed();
            }
        });

        rootLayout = findViewById(R.id.l);
        bannerBottomSlot = findViewById(R.id.U3);
        bannerBottom = findViewById(R.id.V3);
        // Places the native ad into the two layouts looked up just above, so those lookups must
        // run first.
        AdManager.showNativeAd(this,bannerBottom,bannerBottomSlot);
        bindFollowersViews();

        ImageView quizImg = findViewById(R.id.M2);
        Glide.with(this).load(R.drawable.X1)
                .into(quizImg);
        quizImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.getQuizLink() != null) {
                    // The flag is set before the launch is tried, so it stays true even if the
                    // launch fails.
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
                    // With the package fixed to Chrome, a device without it throws
                    // ActivityNotFoundException, which is caught below and shown as a toast.
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(FollowersFragment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null link gets the same toast as a failed launch, and no intent is built.
                    Toast.makeText(FollowersFragment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Counts openings of this screen the same way: with getQuizClickDialog() returning 3, the
        // first three openings raise promoOpenCount to 3, and the fourth resets it and shows the
        // promo dialog.
        if(AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()){
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        }else {
            AdManager.promoOpenCount ++;
        }
    }

    @Override
    public void onResume() {
        bindFollowersViews();
        super.onResume();
    }
}
