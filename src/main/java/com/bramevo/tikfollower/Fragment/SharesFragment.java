/*
 * An activity, despite its name, that offers two options. One opens GetShareScreen. The other
 * opens Get_Share_List, or Login_Screen with the extra "Types" set to "skip" when AppPreferences
 * says login was skipped. Each tap goes through the static AdManager.adCounter shared with other
 * screens: below the limit the counter is incremented and the screen opens at once, and at the
 * limit it is reset and an interstitial is shown, with the screen opening from the ad's close
 * callback. onCreate also sets fullscreen mode, a native ad, the browser button and the promo
 * count.
 */
package com.bramevo.tikfollower.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import ads.AppPreferences;
import ads.AdManager;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.GetShare.GetShareScreen;
import com.bramevo.tikfollower.Screen.GetShare.Get_Share_List;

public class SharesFragment extends AppCompatActivity implements View.OnClickListener {


    private String tag = "Share_fragment";
    public LinearLayout getSharesOption,shareListOption;
    public TextView coinsView;
    public ImageView chromeButton;
    public View rootView;
    public LinearLayout leftLayout,rightLayout;
    /**
     * Which option to open, 0 for get shares and 1 for the share list; written just before
     * openSelectedScreen reads it.
     */
    public int selectedIndex = 0;



    /**
     * Shows the diamond balance from AppPreferences and routes clicks on both options to this
     * activity's onClick.
     */
    private void bindViews() {

        getSharesOption = findViewById(R.id.C3);
        shareListOption = findViewById(R.id.O3);

        coinsView = findViewById(R.id.y7);
        coinsView.setText(AppPreferences.getDiamond());


        getSharesOption.setOnClickListener(this);
        shareListOption.setOnClickListener(this);

    }
    /**
     * An index other than 0 or 1 opens nothing.
     */
    private void openSelectedScreen() {
        if (selectedIndex == 0) {
            // Get Shares
            Intent i = new Intent(SharesFragment.this, GetShareScreen.class);
            startActivity(i);
        }else if (selectedIndex == 1) {
            // Share list, or login first when it was skipped
            if (AppPreferences.getSkipLogin()){
                Intent i = new Intent(SharesFragment.this, Login_Screen.class);
                i.putExtra("Types","skip");
                startActivity(i);
            }else {
                Intent i = new Intent(this, Get_Share_List.class);
                startActivity(i);
            }

        }
    }
    @Override
    public void onClick(View v) {

        // Views are compared by identity with the fields set in bindViews, so a click from any
        // other view does nothing.
        if (v == getSharesOption) {

            // Handle button click
            if (AdManager.adCounter == AppPreferences.getAdsClick()){
                // The limit is reached. With getAdsClick() at 2, the first and second taps
                // increment the counter and open directly, and the third resets it and shows an
                // ad.
                AdManager.adCounter = 0;
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedIndex = 0;
                        // The adClosed flag is ignored; the screen opens through the static helper
                        // once the callback fires.
                        openScreenFrom(SharesFragment.this);
                    }
                });
            }else {
                AdManager.adCounter++;
                selectedIndex = 0;
                openSelectedScreen();
            }
            
        }else if (v == shareListOption) {

            // Handle button click
            if (AdManager.adCounter == AppPreferences.getAdsClick()){
                AdManager.adCounter = 0;
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedIndex = 1;
                        openScreenFrom(SharesFragment.this);
                    }
                });
            }else {
                AdManager.adCounter++;
                selectedIndex = 1;
                openSelectedScreen();
            }
            
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, which would otherwise find no
        // views.
        setContentView(R.layout.b2);

        // Set fullscreen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Handle back button click
        ImageView backButton = findViewById(R.id.J2);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout nativeAdContainer = findViewById(R.id.U3);
        LinearLayout nativeAdView = findViewById(R.id.V3);

        // The two layouts from the content view are handed to AdManager, which places the native
        // ad in them.
        AdManager.showNativeAd(this, nativeAdView, nativeAdContainer);




        // Bound after setContentView so the option views and the balance view exist.
        bindViews();

        // Opens the link from AppPreferences.getQuizLink in a custom tab styled with the app
        // colour, or shows a toast when the link is null.
        final ImageView button = findViewById(R.id.M2);

        Glide.with(this)
                .load(R.drawable.X1)
                .into(button); // Load into ImageView

        // Set click listener
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.getQuizLink() != null) {
                    Appcontroller.externalLinkOpened = true;  // Keep track of app controller state
                    String url = AppPreferences.getQuizLink(); // Webpage URL

                    // Build CustomTabs Intent
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);

                    // Customize the CustomTabs toolbar color
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.X));

                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",true);

                    // Set Chrome package
                    intent.setPackage("com.android.chrome");

                    // Set the URL to open
                    intent.setData(Uri.parse(url));

                    // Start activity
                    startActivity(intent, null);

                } else {
                    Toast.makeText(SharesFragment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // promoOpenCount is static and also counted by ViewFragment, so the promo appears on every
        // (limit + 1)th opening of either screen. With a limit of 2, openings 1 and 2 count up and
        // the third shows the dialog.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()){
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(SharesFragment.this);
        }else {
            AdManager.promoOpenCount++;
        }
        
    }

    @Override
    public void onResume() {

        // Rebinding on resume shows a balance saved while another screen was on top.
        bindViews();

        super.onResume();
    }

    /**
     * Static entry used by the ad callbacks in onClick.
     */
    public static void openScreenFrom(SharesFragment fragment) {
        fragment.openSelectedScreen();
    }
}
