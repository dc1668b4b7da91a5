/*
 * An activity, despite its name, with two options. One opens GetComments_Screen. The other opens
 * GetCommentsList, or Login_Screen with "Types" set to "skip" when login was skipped. Both taps
 * pass through the static AdManager.adCounter shared with other screens: under the limit it counts
 * up and the screen opens directly, and at the limit it resets and the screen opens only after an
 * interstitial closes. onCreate sets fullscreen mode, a native ad, a browser button for the quiz
 * link and the shared promo count, and onResume refreshes the coin balance.
 */
package com.bramevo.tikfollower.Fragment;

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

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import ads.AppPreferences;
import ads.AdManager;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.GetComments.GetCommentsList;
import com.bramevo.tikfollower.Screen.GetComments.GetComments_Screen;

public class ViewFragment extends AppCompatActivity implements View.OnClickListener {


    private String tag = "Follower_fragment";
    public LinearLayout commentsOption,commentsListOption;
    public TextView coinsView;
    public ImageView chromeButton;
    public View rootView;
    public LinearLayout leftLayout,rightLayout;
    /**
     * Which option to open, 0 for comments and 1 for the comments list; set right before
     * openSelectedScreen reads it.
     */
    public int selectedIndex = 0;
    private LinearLayout topLayout,bottomLayout;




    /**
     * Puts the diamond balance from AppPreferences into the view and sends clicks on both options
     * to onClick.
     */
    private void bindViews() {

        commentsOption = findViewById(R.id.z3);
        commentsListOption = findViewById(R.id.q3);

        coinsView = findViewById(R.id.y7);
        coinsView.setText(AppPreferences.getDiamond());


        commentsOption.setOnClickListener(this);
        commentsListOption.setOnClickListener(this);

    }
    /**
     * Any index but 0 or 1 opens nothing.
     */
    private void openSelectedScreen() {
        if (selectedIndex == 0) {
            // Get Comments
            Intent i = new Intent(ViewFragment.this, GetComments_Screen.class);
            startActivity(i);
        }else if (selectedIndex == 1) {
            // Comments list, or login first when it was skipped
            if (AppPreferences.getSkipLogin()){
                Intent i = new Intent(ViewFragment.this, Login_Screen.class);
                i.putExtra("Types","skip");
                startActivity(i);
            }else {
                Intent i = new Intent(this, GetCommentsList.class);
                startActivity(i);
            }

        }
    }
    @Override
    public void onClick(View v) {

        // Compared by identity with the views found in bindViews, so clicks from other views fall
        // through and do nothing.
        if (v == commentsOption) {

            // Handle button click
            if (AdManager.adCounter == AppPreferences.getAdsClick()){
                // At the limit the counter restarts at 0. With getAdsClick() at 1, the first tap
                // counts up and opens at once and the second shows an ad, so ads alternate with
                // direct opens.
                AdManager.adCounter = 0;
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedIndex = 0;
                        // The screen opens once the close callback fires, whatever the adClosed
                        // value.
                        openScreenFrom(ViewFragment.this);
                    }
                });
            }else {
                AdManager.adCounter++;
                selectedIndex = 0;
                openSelectedScreen();
            }

        }else if (v == commentsListOption) {

            // Handle button click
            if (AdManager.adCounter == AppPreferences.getAdsClick()){
                AdManager.adCounter = 0;
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedIndex = 1;
                        openScreenFrom(ViewFragment.this);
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
        // The content view comes first, because every findViewById below searches it.
        setContentView(R.layout.o0);

        // Set fullscreen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout mainLayout = findViewById(R.id.l);

        // Handle back button click
        ImageView backButton = findViewById(R.id.J2);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        topLayout = findViewById(R.id.U3);
        bottomLayout = findViewById(R.id.V3);
        // AdManager receives the two layouts and fills them with a native ad.
        AdManager.showNativeAd(this,bottomLayout,topLayout);




        // Called after setContentView so the option and balance views can be found.
        bindViews();

        // Opens AppPreferences.getQuizLink in a custom tab with the app toolbar colour, or shows a
        // toast when the link is null.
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
                    Toast.makeText(ViewFragment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // promoOpenCount is static and shared with SharesFragment. Every opening of either screen
        // counts up, and the one that finds it equal to the limit resets it and shows the promo.
        // With a limit of 2, that is every third opening.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()){
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(ViewFragment.this);
        }else {
            AdManager.promoOpenCount++;
        }
    }

    @Override
    public void onResume() {

        // Rebinding on resume picks up a balance stored while another screen was showing.
        bindViews();

        super.onResume();
    }

    /**
     * Static entry the ad callbacks use to open the chosen screen.
     */
    public static void openScreenFrom(ViewFragment fragment) {
        fragment.openSelectedScreen();
    }
}
