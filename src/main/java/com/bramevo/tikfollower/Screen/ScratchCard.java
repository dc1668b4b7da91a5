/*
 * Runs a scratch-card reward screen: the user scratches a card, and once more than 90% is revealed
 * the flow either hands off to ScratchAds (advertise "native" or "banner") or opens a task dialog
 * that loads a full-screen interstitial, from Facebook when show_ads is "facebook" and from AdMob
 * otherwise. A click on the interstitial reports the click to the API and starts a countdown whose
 * length comes from AppPreferences.getAdsClickTime(). When the ad closes, timerRunning,
 * timerFinished and AdManager.lastAdTime decide whether submitTaskCompletion runs. That method
 * logs the scratch with the server, stores the returned diamond balance and leaves the screen.
 */
package com.bramevo.tikfollower.Screen;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import app.api.response.AdClickResponse;
import app.api.response.ScratcheLogResponse;
import ads.AppPreferences;
import ads.AdManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.ScratchImageView;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScratchCard extends AppCompatActivity implements View.OnClickListener {

    public TextView diamondText,descriptionText;
    public ImageView backButton;
    /**
     * Read from the "scratche_id" extra and sent with both the ad-click log and the scratch log.
     */
    public String scratchId;
    public LinearLayout scratchButton;
    private LinearLayout adContainer;
    public Dialog taskDialog;
    /**
     * advertise chooses between handing off to ScratchAds and the interstitial task dialog,
     * showAds chooses the interstitial network, and note is shown in the task dialog. These are
     * compared with equals later, so the extras must be present.
     */
    public String advertise,showAds,note;
    /**
     * Reward from the "Diamonds" extra, defaulting to 0. It is shown in the description and the
     * scratch dialog and sent to logScratche.
     */
    public int diamonds;

    /**
     * Written only by the countdown callbacks and the ad-close handlers, which read them to judge
     * whether the countdown ran to the end before the ad was closed.
     */
    public boolean timerRunning = false;
    public boolean timerFinished = false;
    /**
     * Overwritten in startCountdown and then on every tick with the milliseconds left, so this
     * starting value only holds before the first ad click.
     */
    public long remainingMillis = 1000;//1 second

    /**
     * Created only in startCountdown. The close handlers cancel it only while timerRunning is
     * true, which the timer's own onTick sets, so it is never null at that point.
     */
    private CountDownTimer countDownTimer;
    /**
     * Static, so one AdMob interstitial is shared by every instance, and each
     * loadAdmobInterstitial call replaces it.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Toggles on each tap of the tap-again image, so the dialog closes only on every second tap.
     */
    public boolean firstTap = true;

    /**
     * Falls back to a string resource when the stored placement id is empty.
     */
    public String facebookPlacementId = "";
    /**
     * Kept between calls so an interstitial that is already loaded can be shown without loading
     * again.
     */
    private InterstitialAd facebookInterstitialAd;
    public InterstitialAdListener facebookAdListener;

    public String admobAdUnitId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView below, or the platform
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.e0);

        diamondText = findViewById(R.id.y7);
        backButton = findViewById(R.id.S0);
        // Shows the balance cached in AppPreferences, which submitTaskCompletion later replaces
        // with the server value.
        diamondText.setText(AppPreferences.getDiamond());
        scratchButton = findViewById(R.id.c4);
        adContainer = findViewById(R.id.T3);



        LinearLayout nativeBannerAdContainer =  findViewById(R.id.U3);
        LinearLayout bannerAdContainer =  findViewById(R.id.V3);



        // AdManager receives both containers and fills whichever suits the configured ad.
        AdManager.showNativeAd(this,bannerAdContainer,nativeBannerAdContainer);



        scratchId = getIntent().getStringExtra("scratche_id");
        diamonds = getIntent().getIntExtra("Diamonds",0);
        advertise = getIntent().getStringExtra("advertise");
        showAds = getIntent().getStringExtra("show_ads");
        note = getIntent().getStringExtra("note");

        descriptionText = findViewById(R.id.F7);
        // The reward count in this text comes from the Diamonds extra read just above, so it is 0
        // when the extra is missing.
        descriptionText.setText("Try your luck by scratching coupons \n and win "+diamonds+" Diamonds");

        backButton.setOnClickListener(this);
        scratchButton.setOnClickListener(this);



        ImageView banner = findViewById(R.id.M2);

        Glide.with(this).load(R.drawable.Y1).into(banner);
        // Opens the stored quiz link in a custom tab, with a toast when no link is stored.
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPreferences.getQuizLink() != null){
                    Appcontroller.externalLinkOpened =true;
                    // Chrome custom tab launch
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    // A null session binder under this key marks the intent as a custom-tab
                    // request. The toolbar colour and instant-apps extras below use the same key
                    // scheme.
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.X));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // Because the package is pinned, startActivity throws
                    // ActivityNotFoundException when that browser is absent, and the catch below
                    // turns that into a toast.
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ScratchCard.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(ScratchCard.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shows the promo dialog once every threshold + 1 opens. With a threshold of 3 and a
        // counter starting at 0, the first four opens raise it to 1, 2 and 3, and the fourth open
        // finds 3, resets it to 0 and shows the dialog.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(ScratchCard.this);
        } else {
            AdManager.promoOpenCount++;
        }

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, so only these two registered views are handled.
        if (view == backButton){
            onBackPressed();
        }
        else if (view == scratchButton){
            showScratchDialog(diamonds);
        }

    }

    /**
     * Shows a progress dialog that onAdLoaded and onError dismiss. The listener is rebuilt on
     * every call, so it always captures the current state of this activity.
     */
    private void loadFacebookInterstitial() {
        AdManager.showProgressDialog(this);
        facebookPlacementId = AppPreferences.getFacebookInterstitialId1();
        if (facebookPlacementId.equals("")) {
            facebookPlacementId = getString(R.string.c);
        }

        facebookAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("fb_full", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("fb_full", "Interstitial ad dismissed.");
                // A running timer here means the ad closed before the countdown ended, so the
                // timer is stopped before the reward check.
                if (timerRunning) {
                    timerRunning = false;
                    Log.d("admobNative" , "onback 2");
                    countDownTimer.cancel();
                }
                if (!timerFinished) {
                    // Without a finished countdown, the reward is granted only if
                    // AdManager.lastAdTime is non-zero. Resetting it to 0 first means it can be
                    // used only once.
                    if (AdManager.lastAdTime != 0) {
                        AdManager.lastAdTime=0;
                        submitTaskCompletion();
                    }
                    else {
                        Toast.makeText(ScratchCard.this, "Your task not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    timerFinished = true;
                    submitTaskCompletion();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdManager.dismissLoadingDialog();
                showAds.equals("facebook");
                Log.e("fb_full", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("fb_full", "Interstitial ad is loaded and ready to be displayed!");
                AdManager.dismissLoadingDialog();
                // The ad is shown as soon as it loads, so a click can start the countdown only
                // after this.
                facebookInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("fb_full", "Interstitial ad clicked!");
                // Each click reports to the API and starts a new countdown, and the new timer
                // replaces the previous reference.
                new ClickReportTask().execute();
                startCountdown();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("fb_full", "Interstitial ad impression logged!");
            }
        };

        // Reuses an interstitial loaded by an earlier call and shows it at once. Otherwise a new
        // one is created for the current placement id and loaded with the listener attached.
        if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
            Log.e("fb_full", "First Loaded");
            AdManager.dismissLoadingDialog();
            facebookInterstitialAd.buildLoadAdConfig().withAdListener(facebookAdListener).build();
            facebookInterstitialAd.show();
        } else {
            Log.e("fb_full", "First not Loaded, now loading");
            facebookInterstitialAd = new InterstitialAd(this, facebookPlacementId);
            facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().withAdListener(facebookAdListener).build());
        }
    }

    /**
     * Builds the dialog that starts the interstitial flow. It cannot be dismissed by back press or
     * an outside tap, so the user leaves only through finishTimer or the double tap.
     */
    private void showTaskDialog(int rewardDiamonds) {

        taskDialog = new Dialog(this);
        taskDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = taskDialog.getLayoutInflater().inflate(R.layout.W0, null);
        taskDialog.setContentView(v);
        taskDialog.setCancelable(false);
        taskDialog.setCanceledOnTouchOutside(false);


        LinearLayout startBtn = taskDialog.findViewById(R.id.y0);
        TextView title = taskDialog.findViewById(R.id.J7);
        TextView finishTimer = taskDialog.findViewById(R.id.Q7);
        TextView noteText = taskDialog.findViewById(R.id.V4);
        FrameLayout nativeAds = taskDialog.findViewById(R.id.j2);
        FrameLayout bannerAds = taskDialog.findViewById(R.id.h4);
        ImageView tapAgain = taskDialog.findViewById(R.id.M1);

        noteText.setText(note);

        // The start button is hidden so finishTimer is the only way to start the ad.
        startBtn.setVisibility(View.GONE);
        finishTimer.setVisibility(View.VISIBLE);

        finishTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskDialog.dismiss();
                // Any value other than "facebook" falls through to AdMob.
                if (showAds.equals("facebook")){
                    loadFacebookInterstitial();
                }
                else {
                    loadAdmobInterstitial(ScratchCard.this);
                }
            }
        });


        tapAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap only asks for another tap. The second closes the dialog and, for
                // advertise "native", grants the reward when AdManager.lastAdTime is non-zero.
                if (firstTap) {
                    firstTap = false;
                    Toast.makeText(ScratchCard.this, "Please tap again", Toast.LENGTH_SHORT).show();
                } else {
                    firstTap = true;
                    taskDialog.dismiss();
                    if (advertise.equals("native")){
                        if (AdManager.lastAdTime != 0) {
                            AdManager.lastAdTime=0;
                            submitTaskCompletion();
                            }
                            else {
                                Toast.makeText(ScratchCard.this, "Your task not completed, try again", Toast.LENGTH_SHORT).show();
                            }
                    }

                }

            }
        });
        taskDialog.show();
    }

    private void startCountdown() {

        // The stored value is in seconds, so "30" gives 30000 ms with a tick every 1000 ms. A
        // non-numeric value makes parseInt throw NumberFormatException.
        remainingMillis = (Integer.parseInt(AppPreferences.getAdsClickTime())) * 1000;
        Log.d("Admob_full","start time "+remainingMillis);
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("Admob_full","timer : "+millisUntilFinished);
                // The flags are set on each tick rather than before start(), and onFinish below
                // sets timerFinished, which the close handlers treat as a completed view.
                timerRunning = true;
                timerFinished = false;
                remainingMillis = millisUntilFinished;

            }

            @Override
            public void onFinish() {
                Log.d("Admob_full","timer : finish ");
                timerRunning = false;
                timerFinished = true;

            }
        }.start();
    }

    /**
     * The background work only enqueues the Retrofit call, which is itself asynchronous. The pre-
     * and post-execute hooks add nothing beyond the superclass.
     */
    public class ClickReportTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            reportClick();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    private void reportClick() {

        // Sends the user id, a true flag and scratchId. Both success and failure bodies are only
        // logged, and only transport errors or non-2xx responses are shown to the user.
        Appcontroller.getInstance().getApiService().logAdClick(AppPreferences.getUserId(), true, scratchId).enqueue(new Callback<AdClickResponse>() {
            @Override
            public void onFailure(Call<AdClickResponse> call, Throwable t) {
                Toast.makeText(ScratchCard.this,""+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResponse(Call<AdClickResponse> call, Response<AdClickResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()){
                        Log.d("fbnative", "click api = "+ response.body().getMessage());
                    }else {
                        Log.d("fbnative", "click api = "+ response.body().getMessage());
                    }
                }
                else {
                    Toast.makeText(ScratchCard.this, ""+response.message(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Builds a non-cancelable dialog with the scratch view, and its reveal listener drives the
     * next step of the flow.
     */
    private void showScratchDialog(int itemReward) {

        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = dialog.getLayoutInflater().inflate(R.layout.V0, null);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        ScratchImageView scratchImageView = dialog.findViewById(R.id.b3);
        TextView diamondCount = dialog.findViewById(R.id.x7);
        diamondCount.setText(String.valueOf(itemReward));


        scratchImageView.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealComplete(ScratchImageView scratchImageView) {

            }

            @Override
            public void onRevealProgress(ScratchImageView scratchImageView, float percent) {
                Log.d("scratch_data", "prace = "+scratchImageView+percent);
                // percent is a fraction, so 0.92 becomes 92 and passes the 90 threshold. Progress
                // can keep firing after that, and the taskDialog check stops a second task dialog
                // from opening.
                if ((percent * 100) > 90) {
                    dialog.dismiss();
                    if (taskDialog == null || !taskDialog.isShowing()) {

                        // These ad types are handled by ScratchAds, which gets the same extras.
                        // finish() removes this screen so back does not return to it.
                        if (advertise.equals("native") || advertise.equals("banner")){
                            Intent intent = new Intent(ScratchCard.this, ScratchAds.class);
                            intent.putExtra("note",note);
                            intent.putExtra("advertise",advertise);
                            intent.putExtra("scratche_id",scratchId);
                            intent.putExtra("Diamonds",itemReward);
                            intent.putExtra("show_ads",showAds);
                            startActivity(intent);
                            finish();

                        }
                        else {
                            showTaskDialog(itemReward);
                        }

                    }
                    Log.d("scratch_", "complete = "+scratchImageView);
                }
            }
        });

        dialog.show();

    }


    /**
     * The loading dialog is dismissed in both callbacks, so it never stays up after the request
     * ends.
     */
    private void submitTaskCompletion() {
        AdManager.showLoadingDialog(this);
        // Sends the Diamonds extra, not the scratch dialog's itemReward, though both come from the
        // same value.
        Appcontroller.getInstance().getApiService().logScratche(AppPreferences.getUserId(),diamonds,scratchId).enqueue(new Callback<ScratcheLogResponse>() {
            @Override
            public void onFailure(Call<ScratcheLogResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
                Toast.makeText(ScratchCard.this,""+t.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ScratcheLogResponse> call, Response<ScratcheLogResponse> response) {
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    try{
                        // The balance is replaced with the server's figure. If the body is null,
                        // the exception is caught and the screen stays open without a toast.
                        AppPreferences.setDiamond(response.body().getDiamond());

                        Toast.makeText(ScratchCard.this, "Your task is completed.", Toast.LENGTH_SHORT).show();

                        // Closes the screen after a successful log, so the reward flow ends here.
                        onBackPressed();
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else {
                    Toast.makeText(ScratchCard.this, ""+response.message(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * The passed context is used for the ad itself, while the progress dialog always uses this
     * activity.
     */
    public void loadAdmobInterstitial(Context context) {
        AdManager.showProgressDialog(ScratchCard.this);
        // The id is taken fresh from AppPreferences on every call, and each call creates a new
        // interstitial that replaces the static one.
        admobAdUnitId = "";
        admobAdUnitId = AppPreferences.getAdmobInterstitialId();

        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(admobAdUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);

        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdManager.dismissLoadingDialog();
                Log.d("Admob_full", "onAdLoaded");
                // Rechecks isLoaded before showing, even though the load callback has already
                // fired.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdManager.dismissLoadingDialog();
                Log.d("Admob_full", "onAdFailedToLoad = " + errorCode);
                // Ad failed to load
                if (AdManager.lastAdTime != 0) {
                    AdManager.lastAdTime=0;
                    submitTaskCompletion();
                }
                else {
                    Toast.makeText(ScratchCard.this, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClicked() {
                Log.d("Admob_full", "admob click = ");
                // Same click handling as the Facebook path: report the click, then start a new
                // countdown.
                new ScratchCard.ClickReportTask().execute();

                startCountdown();

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                Log.d("Admob_full", "admob close = ");
                // Stops a countdown that is still running, which means the ad closed early.
                if (timerRunning) {
                    timerRunning = false;
                    Log.d("admobNative" , "onback 2");
                    countDownTimer.cancel();
                }
                if (!timerFinished) {
                    if (AdManager.lastAdTime != 0) {
                        AdManager.lastAdTime=0;

                        submitTaskCompletion();
                    }
                    else {
                        Toast.makeText(ScratchCard.this, "Your task is not completed, try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // After a completed countdown the flag is reset to false, so the next ad in
                    // this activity starts from a clean state before the reward is submitted.
                    timerFinished = false;
                    submitTaskCompletion();
                }
            }
        });
    }

}
