/*
 * Activity that shows an earn menu of tiles, where each click chooses an action number and opens
 * the matching screen, sometimes after an interstitial ad. The rate tile instead opens the store
 * listing and, after a ten-second countdown, asks the API for a diamond reward. setupViews binds
 * the tiles and runs in onCreate, in onResume and after a reward response, so the diamond count
 * and tile visibility follow AppPreferences at those points. selectedAction is the state shared by
 * onClick, the ad callbacks and openSelectedScreen, and it must be set before openSelectedScreen
 * runs. A background task can also look up the country over HTTP and hide the scratch tile for
 * India.
 */
package com.bramevo.tikfollower.Fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;
import ads.AppPreferences;
import app.api.response.VideoDetailsResponse;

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
import com.bramevo.tikfollower.Screen.DoComment;
import com.bramevo.tikfollower.Screen.DoFollowing;
import com.bramevo.tikfollower.Screen.DoLike;
import com.bramevo.tikfollower.Screen.DoShare;
import com.bramevo.tikfollower.Screen.Purchase_Screen;
import com.bramevo.tikfollower.Screen.QueAnsEarnDiamonds;
import com.bramevo.tikfollower.Screen.ScratchScreen;
import com.bramevo.tikfollower.Screen.WatchVideo;
import com.bramevo.tikfollower.SplashScreen;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the tiles, and onClick tells them apart by reference against
 * the fields that setupViews fills.
 */
public class EarnsFragment extends AppCompatActivity implements View.OnClickListener {
    public TextView coinsView;
    public LinearLayout watchVideoLayout, likeLayout, followLayout, shareLayout, commentLayout, purchaseLayout, scratchLayout,
            rateLayout, quizLayout;
    public TextView bonusText;
    /**
     * Countdown for the rate reward. It is null until the rate tile is first tapped and is
     * replaced on each later tap.
     */
    private CountDownTimer timer;
    /**
     * Set to 10000 when each countdown starts and then updated on every tick.
     */
    private long remainingMillis;
    private String logTag = "Earn_fragment";
    /**
     * Written by fetchCountry on the background thread and read by CountryTask.onPostExecute. It
     * stays empty if the lookup fails, and an empty value counts as not India.
     */
    public String country = "";
    /**
     * Read by openSelectedScreen: 0 WatchVideo, 1 DoLike, 2 DoFollowing, 3 DoComment, 4 DoShare, 5
     * ScratchScreen, 6 Purchase_Screen, 7 QueAnsEarnDiamonds. Any other value opens nothing.
     */
    public int selectedAction = 0;
    public String unityGameId = "";

    /**
     * Resolves the Unity game id, preferring the stored id and falling back to a string resource
     * when it is empty. It then initialises Unity only if the rewardedVideo placement is not
     * ready, so calls made after it is ready skip initialisation.
     */
    private void initRewardedAds() {
        unityGameId = AppPreferences.getUnityId();
        if (unityGameId.equals(""))
            unityGameId = getString(R.string.j2);

        if (!UnityMonetization.isReady("rewardedVideo")) {
            UnityServices.setDebugMode(BuildConfigApi.isDebug());
            UnityMonetization.initialize(this, unityGameId, SplashScreen.monetizationListener, BuildConfigApi.isDebug());
        }
    }

    /**
     * Always initialises Unity. It uses whatever unityGameId the caller already set, so that field
     * must be filled first.
     */
    private void forceInitUnity() {
        UnityServices.setDebugMode(BuildConfigApi.isDebug());
        UnityMonetization.initialize(this, unityGameId, SplashScreen.monetizationListener, BuildConfigApi.isDebug());
    }

    /**
     * Users in skip-login mode go to Login_Screen with Types set to skip instead of any action
     * screen. Otherwise the screen for selectedAction starts. For action 0, initRewardedAds runs
     * first so the rewarded placement can begin loading before WatchVideo opens.
     */
    private void openSelectedScreen() {

        if (AppPreferences.getSkipLogin()) {
            Intent intent = new Intent(this, Login_Screen.class);
            intent.putExtra("Types", "skip");
            startActivity(intent);
        } else {
            if (selectedAction == 0) {
                initRewardedAds();
                startActivity(new Intent(EarnsFragment.this, WatchVideo.class));
            } else if (selectedAction == 1) {
                startActivity(new Intent(EarnsFragment.this, DoLike.class));
            } else if (selectedAction == 2) {
                startActivity(new Intent(EarnsFragment.this, DoFollowing.class));
            } else if (selectedAction == 3) {
                startActivity(new Intent(EarnsFragment.this, DoComment.class));
            } else if (selectedAction == 4) {
                startActivity(new Intent(EarnsFragment.this, DoShare.class));
            } else if (selectedAction == 5) {
                startActivity(new Intent(EarnsFragment.this, ScratchScreen.class));
            } else if (selectedAction == 6) {
                startActivity(new Intent(EarnsFragment.this, Purchase_Screen.class));
            } else if (selectedAction == 7) {
                startActivity(new Intent(EarnsFragment.this, QueAnsEarnDiamonds.class));
            }
        }
    }

    /**
     * Plays the video placement before opening the selected screen. If the placement is not ready,
     * it re-initialises Unity for a later attempt and opens the screen at once. If it is ready,
     * the screen opens from onAdFinished.
     */
    private void showVideoAd() {
        AdManager.showProgressDialog(EarnsFragment.this);
        // Read again on each call, so a changed stored id takes effect next time. forceInitUnity
        // depends on this field being set here.
        unityGameId = AppPreferences.getUnityId();
        if (unityGameId.equals(""))
            unityGameId = getString(R.string.j2);

        if (!UnityMonetization.isReady("video")) {
            forceInitUnity();
            Log.d("start", "restart 1");

            Log.d("test_check", "unity failed");
            AdManager.dismissLoadingDialog();
            openSelectedScreen();

        } else {
            Log.d("start", "restart 2");

            PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
            if (placementContent instanceof ShowAdPlacementContent) {
                ((ShowAdPlacementContent) placementContent).show(EarnsFragment.this, new ShowAdListenerAdapter() {
                    @Override
                    public void onAdStarted(String placementId) {
                        Log.d("test_check", "unity star");
                        // Playback has begun, so the progress dialog from the start of showVideoAd
                        // is no longer needed.
                        AdManager.dismissLoadingDialog();

                    }

                    @Override
                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                        Log.d("test_check", "unity completed");
                        AdManager.dismissLoadingDialog();

                        // finishState is not checked, so the screen opens for every finish state,
                        // skipped ads included.
                        openSelectedScreen();
                    }

                });
            }

        }
    }

    /**
     * Starts the rate-reward claim and is called when the countdown ends and from the retry
     * button. With a network it calls fetchRateCoin. Without one it shows a dialog whose Retry
     * button calls this method again, so the check repeats until the network returns or the user
     * picks No.
     */
    private void checkNetworkForRate() {

        if (AdManager.isNetworkAvailable(this)) {
            Log.d("test_check", "start check");
            fetchRateCoin();
        } else {
            try {
                String strNoNet = getResources().getString(R.string.N);
                String strNoNetMsg = getResources().getString(R.string.v0);
                String strYes = "Retry";
                showConnectionErrorDialog(strNoNet, strNoNetMsg, strYes);
            } catch (NumberFormatException nfe) {

            }
        }
    }

    /**
     * With a network, it refreshes the diamond count and starts CountryTask. Without one,
     * showLoadErrorDialog offers Retry, which calls this method again.
     */
    private void checkNetworkForLoad() {

        if (AdManager.isNetworkAvailable(this)) {
            coinsView.setText(AppPreferences.getDiamond());
            Log.d("test_check", "start check");
            new CountryTask().execute();
        } else {
            try {
                String strNoNet = getResources().getString(R.string.N);
                String strNoNetMsg = getResources().getString(R.string.v0);
                String strYes = "Retry";
                showLoadErrorDialog(strNoNet, strNoNetMsg, strYes);
            } catch (NumberFormatException nfe) {

            }
        }
    }

    /**
     * Blocking HTTP GET helper. Android forbids network calls on the main thread, so it must run
     * in the background, as CountryTask does.
     */
    public class UrlReader {

        /**
         * Reads the body line by line and adds a newline after each line, so the body "a\r\nb"
         * comes back as "a\nb\n". On a read error it returns what was read so far, and the finally
         * block closes the stream in every case.
         */
        private String readStream(InputStream stream) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return builder.toString();
        }

        /**
         * Returns the body as text, or null after logging any exception. HTTP error statuses make
         * getInputStream throw IOException, so they also give null.
         */
        public String fetchUrl(String url) {
            String content = null;
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                httpURLConnection.setRequestMethod("GET");
                content = readStream(new BufferedInputStream(httpURLConnection.getInputStream()));
            } catch (MalformedURLException e) {
                Log.e("EarnFragment12", "MalformedURLException: " + e.getMessage());
            } catch (ProtocolException e) {
                Log.e("EarnFragment12", "ProtocolException: " + e.getMessage());
            } catch (IOException e) {
                Log.e("EarnFragment12", "IOException: " + e.getMessage());
            } catch (Exception e) {
                Log.e("EarnFragment12", "Exception: " + e.getMessage());
            }
            return content;
        }
    }

    /**
     * Runs on the background thread. It asks a public IP geolocation endpoint for only the country
     * field and stores the name, so the body {"country":"India"} sets country to "India". A body
     * without that key throws JSONException, and country keeps its old value.
     */
    private void fetchCountry() {
        UrlReader reader = new UrlReader();
        final String content = reader.fetchUrl("http://ip-api.com/json/?fields=country");
        Log.e("EarnFragment12", "Response from url: " + content);
        if (content != null) {

            try {
                JSONObject object = new JSONObject(content);
                country = object.getString("country");
                Log.d("EarnFragment12", "country: " + country);
            } catch (JSONException e) {
                Log.e("EarnFragment12", "Json parsing error: " + e.getMessage());
                // The Toast must be posted to the main thread because this method runs in
                // doInBackground.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else {
            Log.e("EarnFragment12", "Couldn't get json from server.");
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), "Couldn't get json from server. Check LogCat for possible errors!", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * Shows a loading dialog, runs fetchCountry in the background, then sets the scratch tile's
     * visibility on the main thread.
     */
    public class CountryTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... params) {
            // Unexpected exceptions are swallowed, so onPostExecute still runs and dismisses the
            // loading dialog.
            try {
                fetchCountry();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AdManager.dismissLoadingDialog();
            // Exact, case-sensitive match on the English country name. The next setupViews call,
            // on onResume for example, overwrites this with the SIM-country check.
            if (!country.equals("India")) {
                scratchLayout.setVisibility(View.VISIBLE);
            } else {
                scratchLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPreExecute() {
            AdManager.showLoadingDialog(EarnsFragment.this);
        }
    }


    /**
     * Claims the rate reward by calling fetchVideoDetails with "rateCoin/" plus the user id. On
     * success it saves the returned diamond count, marks the rate tile as used and rebinds the
     * views, which hides the tile. A non-2xx response only shows the server's message in a toast.
     */
    private void fetchRateCoin() {
        AdManager.showLoadingDialog(this);
        Appcontroller.getInstance().getApiService().fetchVideoDetails("rateCoin/" + AppPreferences.getUserId())
                .enqueue(new Callback<VideoDetailsResponse>() {
                    @Override
                    public void onFailure(retrofit2.Call<VideoDetailsResponse> call, Throwable t) {
                        AdManager.dismissLoadingDialog();
                        Toast.makeText(EarnsFragment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(retrofit2.Call<VideoDetailsResponse> call, Response<VideoDetailsResponse> response) {
                        AdManager.dismissLoadingDialog();
                        if (response.isSuccessful()) {
                            // Replaces the local count with the server's total instead of adding
                            // to it.
                            AppPreferences.setDiamond(response.body().getDiamond());
                            coinsView.setText(AppPreferences.getDiamond());
                            // Stored as the text "false". setupViews shows the tile only for the
                            // exact text "true", so any other value hides it.
                            AppPreferences.setShowRateTile("false");
                            setupViews();

                        } else {
                            Toast.makeText(EarnsFragment.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Sets up the fullscreen layout, loads a native ad into its two containers, binds the tiles,
     * wires the quiz image and decides whether to show the promo dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.Z0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout nativeAdPlaceholder = findViewById(R.id.U3);
        LinearLayout adView = findViewById(R.id.V3);
        AdManager.showNativeAd(this, adView, nativeAdPlaceholder);
        setupViews();

        ImageView quizView = findViewById(R.id.M2);
        // Glide loads the drawable resource into the quiz image, which allows animated formats to
        // play.
        com.bumptech.glide.Glide.with(this).load(R.drawable.Y1).into(quizView);

        quizView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the quiz link as a Custom Tabs request pinned to one browser package. If
                // that package is not installed, startActivity throws ActivityNotFoundException
                // and a toast is shown instead.
                if (AppPreferences.getQuizLink() != null) {
                    Appcontroller.externalLinkOpened = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // The Custom Tabs protocol treats an intent as a tab request when this SESSION
                    // extra is present, even with a null binder.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.X));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(EarnsFragment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EarnsFragment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // promoOpenCount counts screen creations. If it starts at 0 and the configured value is 2,
        // the first two creations raise it to 1 and 2. The third finds 2, shows the dialog and
        // resets the count to 0.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(EarnsFragment.this);
        } else {
            AdManager.promoOpenCount++;
        }
    }

    /**
     * Finds every view again and reassigns all listeners, so it can run repeatedly. Scratch-tile
     * visibility comes from the SIM country code, and rate-tile visibility comes from the stored
     * flag.
     */
    private void setupViews() {
        ImageView backImage = findViewById(R.id.J2);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coinsView = findViewById(R.id.y7);
        purchaseLayout = findViewById(R.id.K3);
        watchVideoLayout = findViewById(R.id.S3);
        likeLayout = findViewById(R.id.t3);
        followLayout = findViewById(R.id.s3);
        commentLayout = findViewById(R.id.r3);
        shareLayout = findViewById(R.id.u3);
        scratchLayout = findViewById(R.id.M3);
        rateLayout = findViewById(R.id.b4);
        quizLayout = findViewById(R.id.d4);
        bonusText = findViewById(R.id.S7);

        coinsView.setText(AppPreferences.getDiamond());

        String simCountry = AdManager.getSimCountryCode(this);
        // Compared with the lowercase code, so a null or empty SIM code shows the tile.
        if (!"in".equals(simCountry)) {
            scratchLayout.setVisibility(View.VISIBLE);
        } else {
            scratchLayout.setVisibility(View.GONE);
        }
        Log.d("EarnFragment12", "ipaddress check = " + simCountry);

        // Visible only when the flag is exactly "true". The bonus text then shows the stored rate
        // status.
        if (AppPreferences.getShowRateTile().equals("true")) {
            rateLayout.setVisibility(View.VISIBLE);
            bonusText.setText(AppPreferences.getRateStatus());
        } else {
            rateLayout.setVisibility(View.GONE);
        }
        likeLayout.setOnClickListener(this);
        watchVideoLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        purchaseLayout.setOnClickListener(this);
        scratchLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        quizLayout.setOnClickListener(this);

    }

    // Each click either opens the chosen screen or, once the click counter reaches the
    // configured value, shows an interstitial first and opens the screen afterwards.
    @Override
    public void onClick(View v) {
        // The comparison is by reference, so the fields from setupViews must match the current
        // layout's views when a click arrives.
        if (v == watchVideoLayout) {
            // With getAdsClick() at 3 and the counter at 0, three clicks raise the counter to 3
            // with no ad. The fourth click matches, resets the counter to 0 and shows an
            // interstitial. Every tile except rate shares this static counter.
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                // AdManager receives this activity through a static field rather than a parameter,
                // so the field is set before showInterstitial is called.
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    // adClosed is not checked, so the screen opens whether or not the ad was
                    // watched to the end. The login check in openSelectedScreen only runs after
                    // the ad closes.
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedAction = 0;
                        openSelectedScreen();
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedAction = 0;
                openSelectedScreen();
            }
        } else if (v == likeLayout) {
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        // selectedAction is set inside the callback, so a value another tile set
                        // while the ad was up is overwritten before openSelectedScreen reads it.
                        selectedAction = 1;
                        openSelectedScreen();
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedAction = 1;
                openSelectedScreen();
            }
        } else if (v == followLayout) {
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedAction = 2;
                        openSelectedScreen();
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedAction = 2;
                openSelectedScreen();
            }
        } else if (v == commentLayout) {
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedAction = 3;
                        openSelectedScreen();
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedAction = 3;
                openSelectedScreen();
            }
        } else if (v == shareLayout) {
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedAction = 4;
                        openSelectedScreen();
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedAction = 4;
                openSelectedScreen();
            }
        } else if (v == scratchLayout) {
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedAction = 5;
                        openSelectedScreen();
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedAction = 5;
                openSelectedScreen();
            }
        } else if (v == purchaseLayout) {
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedAction = 6;
                        openSelectedScreen();
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedAction = 6;
                openSelectedScreen();
            }
        } else if (v == rateLayout) {
            // The rate tile ignores the ad counter. Like openSelectedScreen, it sends skip-login
            // users to Login_Screen with Types set to skip.
            if (AppPreferences.getSkipLogin()) {
                Intent intent = new Intent(this, Login_Screen.class);
                intent.putExtra("Types", "skip");
                startActivity(intent);
            } else {
                // Opens this app's store listing with an ACTION_VIEW intent.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.bramevo.tikfollower")));
                // The reward request depends only on this timer. It fires 10 seconds after the
                // store page last opened, unless the screen has closed by then.
                startCountdown();
            }
        } else if (v == quizLayout) {
            if (AdManager.adCounter == AppPreferences.getAdsClick()) {
                AdManager.adCounter = 0;
                AdManager.interstitialContext = this;
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        selectedAction = 7;
                        openSelectedScreen();
                    }
                });
            } else {
                AdManager.adCounter++;
                selectedAction = 7;
                openSelectedScreen();
            }
        }
    }


    /**
     * Retry runs checkNetworkForRate again. No calls finishAffinity, which finishes this activity
     * and the activities below it with the same affinity.
     */
    private void showConnectionErrorDialog(String strNoNet, String strNoNetMsg, String strYes) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(strNoNet)
                .setMessage(strNoNetMsg)
                .setPositiveButton(strYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        checkNetworkForRate();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                finishAffinity();
            }
        }).show();
    }

    /**
     * Same dialog as showConnectionErrorDialog, except that Retry runs checkNetworkForLoad.
     */
    private void showLoadErrorDialog(String strNoNet, String strNoNetMsg, String strYes) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(strNoNet)
                .setMessage(strNoNetMsg)
                .setPositiveButton(strYes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        checkNetworkForLoad();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                finishAffinity();
            }
        }).show();
    }


    /**
     * Runs for 10000 ms with a tick every 1000 ms, so there are about ten ticks before onFinish.
     * A new tap replaces a timer still running, and onDestroy cancels it.
     */
    private void startCountdown() {
        if (timer != null)
            timer.cancel();
        remainingMillis = 10 * 1000;
        timer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("time", " " + millisUntilFinished);
                // Only records the time left. The reward request waits for onFinish.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                Log.d("time", " finish");
                // CountDownTimer calls back on the thread that created it, so this runs on the
                // main thread and can show dialogs.
                checkNetworkForRate();
            }
        }.start();
    }

    @Override
    public void onResume() {
        // Rebinding on each resume picks up a diamond count or tile flag changed while another
        // screen, or the store, was in front.
        setupViews();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A timer still running when the screen closes would ask for the reward on a dead screen.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }
}
