/*
 * Runs the rewarded-video screen: the user watches an ad and earns diamonds, then waits out a
 * server-timed countdown before the next video. On start it checks the network and fetches
 * settings. Those settings decide whether a countdown is already running and which ad network
 * (rewardType) is tried first. The Facebook interstitial, AdMob rewarded video and Unity rewarded
 * placement each fall back to another when not ready. A completed view from any network ends in
 * reportCompletedVideo, whose server reply refreshes the diamonds and restarts the countdown
 * through AppPreferences, so the button and timer always follow the server's flags.
 */
package com.bramevo.tikfollower.Screen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import app.api.response.SettingsResponse;
import app.api.response.VideoResponse;
import ads.AppPreferences;
import ads.AdManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;
import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.SplashScreen;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for the close and reward buttons and as the AdMob rewarded-video
 * listener, so those callbacks run on this instance.
 */
public class WatchVideo extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {


    public FrameLayout progressLayout;
    public TextView timerText;
    public TextView diamondText;
    public InterstitialAd interstitialAd;
    /**
     * Stays "fb" until loadRewardConfig replaces it with the server's choice; the fallback
     * branches compare it against "fb", "admob" and "unity".
     */
    public String rewardType = "fb";
    /**
     * Set true on each timer tick and false on finish; onBackPressed reads it to decide whether to
     * cancel the timer.
     */
    public boolean timerRunning = false;
    public LinearLayout bottomAdContainer;
    public FrameLayout rightAdFrame;
    public ImageView closeButton;
    public ImageView rewardButton;
    /**
     * Unity game id and AdMob unit id, filled from preferences in loadRewardConfig before any ad
     * is loaded.
     */
    public String gameId = "";
    public String adUnitId = "";
    public int pendingCount;
    public LinearLayout topAdContainer;
    public FrameLayout leftAdFrame;
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left on the countdown; set in startCountdown and overwritten on every tick so
     * updateTimerText can format it.
     */
    private long remainingMillis;
    /**
     * Only assigned in loadRewardConfig when no countdown is active, so it is null until settings
     * have loaded successfully.
     */
    private RewardedVideoAd rewardedAd;

    /**
     * Shows the AdMob video if one is loaded; otherwise it falls back by rewardType, for example
     * "admob" starts a fresh AdMob load and tries Unity in the meantime.
     */
    private void showRewardAd() {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show();
        }else {
            // For "admob" the chain goes on into showUnityReward, which for "admob" tries the
            // interstitial, which ends in a toast if that is not loaded either.
            if (rewardType.equals("admob")) {
                loadRewardedAd();
                showUnityReward();
            } else if (rewardType.equals("unity")) {
                showInterstitialAd();
            } else {
                Toast.makeText(this, "Please try again later.", Toast.LENGTH_SHORT).show();
                Log.d("test_check", "AdmobReward Fail: ");
            }
        }
    }

    /**
     * Tells the server a video was watched, then applies the returned coins, time and countdown
     * flag and starts the next countdown.
     */
    private void reportCompletedVideo() {
        AdManager.showLoadingDialog(this);

        String dateTimeVideo;
        Calendar calendar = Calendar.getInstance();
        // Locale.US keeps the digits ASCII whatever the device locale, so the server always
        // receives a timestamp like "2024-01-05 13:07:09".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateTimeVideo = dateFormat.format(calendar.getTime());

        Log.d("Date_time", "DATE : " + dateTimeVideo);

        String nickName = AppPreferences.getNickName();
        Log.d("test_check", "start completed video api");
        Appcontroller.getInstance().getApiService().postUserVideo(AppPreferences.getUserId(),dateTimeVideo,nickName).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
                progressLayout.setVisibility(View.GONE);
                rewardButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {

                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    // The server reports success as the string "true", not a boolean, so anything
                    // else shows the server's message and restores the button.
                    if (response.body().getSuccess().equals("true")) {
                        Log.d("test_check", "completed strat time");
                        AppPreferences.setDiamond(response.body().getCoin());
                        AppPreferences.setCurrentTime(response.body().getCurrentTime());
                        // The returned user-video flag becomes the countdown flag that onClick and
                        // loadRewardConfig test against "false".
                        AppPreferences.setVideoCountdownOn(response.body().getUserVideo());
                        diamondText.setText(AppPreferences.getDiamond());
                        startCountdown();
                        Log.d("test_check", "completed strat time");
                    } else {
                        Toast.makeText(WatchVideo.this, response.body().getMessage() + "", Toast.LENGTH_SHORT).show();
                        progressLayout.setVisibility(View.GONE);
                        rewardButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Fetches settings and stores them in AppPreferences; then it either prepares all three ad
     * networks or resumes the countdown the server says is running.
     */
    private void loadRewardConfig() {

        AdManager.showLoadingDialog(this);

        Appcontroller.getInstance().getApiService().getSettings(AppPreferences.getUserId()).enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onFailure(Call<SettingsResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
                progressLayout.setVisibility(View.GONE);
                rewardButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {

                AdManager.dismissLoadingDialog();

                if (response.isSuccessful()) {
                    if (response.body().getSetting().getSuccess().equals("true")) {

                        AppPreferences.setUnityId(response.body().getSetting().getUnityId());
                        AppPreferences.setVideoCountdownOn(response.body().getSetting().getUserVideo());
                        AppPreferences.setCurrentTime(response.body().getSetting().getCurrentTime());
                        AppPreferences.setDiamond(response.body().getSetting().getCoin());
                        AppPreferences.setTime(response.body().getSetting().getTime());
                        AppPreferences.setAdmobRewardId(response.body().getSetting().getAdmobRewardId());
                        // Chooses which network the reward button tries first; every fallback
                        // chain depends on this value.
                        rewardType = response.body().getSetting().getShowRewardVideo();
                        Log.d("Reward_type", "Show_Reward_type = " + rewardType);
                        Log.d("native_id", AppPreferences.getCurrentTime() + "");
                        // "false" means no countdown is pending, so the button is shown and ads
                        // are prepared; any other value starts the timer from the server's current
                        // time.
                        if (AppPreferences.getVideoCountdownOn().equals("false")) {

                            progressLayout.setVisibility(View.GONE);
                            rewardButton.setVisibility(View.VISIBLE);
                            gameId = AppPreferences.getUnityId();

                            // An empty Unity id from the server falls back to the game id bundled
                            // in resources.
                            if (gameId.equals("")) {
                                gameId = getString(R.string.unity_game_id);
                            }

                            // Unity is initialised only when the rewarded placement is not already
                            // ready, so a second pass through here does not initialise it again.
                            if (!UnityMonetization.isReady("rewardedVideo")){
                                UnityServices.setDebugMode(false);
                                UnityMonetization.initialize(WatchVideo.this, gameId, SplashScreen.monetizationListener, false);
                            }

                            adUnitId = AppPreferences.getAdmobRewardId();

                            // The listener must be set before loadRewardedAd so the completion and
                            // close callbacks reach this activity.
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(WatchVideo.this);
                            rewardedAd.setRewardedVideoAdListener(WatchVideo.this);
                            loadRewardedAd();
                            loadInterstitialAd(WatchVideo.this);
                        }else {
                            // The countdown reads the current time that was just saved above, so
                            // the save must come first.
                            startCountdown();
                        }

                    }else { Toast.makeText(WatchVideo.this, response.body().getSetting().getMessage() + "", Toast.LENGTH_SHORT).show(); }
                }
            }
        });
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.d("test_check", "startvideo");
        AdManager.dismissLoadingDialog();
    }

    /**
     * Reloads right after a close so the next tap can show an ad without waiting.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("test_check", "adclose");
        loadRewardedAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() { }

    @Override
    public void onRewardedVideoAdOpened() { }

    @Override
    public void onRewardedVideoAdLeftApplication() { }

    @Override
    public void onRewarded(RewardItem rewardItem) { }
    /**
     * Diamonds are credited on video completion rather than in onRewarded, which does nothing
     * here.
     */
    @Override
    public void onRewardedVideoCompleted() {
        Log.d("test_check", "admob completed");
        reportCompletedVideo();
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d("test_check", "admob failed==" +errorCode);
    }

    /**
     * Shows Unity's rewarded placement, or falls back to another network when the placement is not
     * ready.
     */
    private void showUnityReward() {
        AdManager.showProgressDialog(this);
        Log.d("Reward_type", "UnityAdsReward");
        if (!UnityMonetization.isReady("rewardedVideo")) {
            Log.d("start", "restart 1");
            Log.d("test_check", "unity failed");
            AdManager.dismissLoadingDialog();

            progressLayout.setVisibility(View.GONE);
            rewardButton.setVisibility(View.VISIBLE);
            // When Unity is not ready, "fb" and unknown types go to showRewardAd, while "admob"
            // goes to the interstitial.
            if (rewardType.equals("fb")) {
                showRewardAd();
            } else if (rewardType.equals("admob")) {
                showInterstitialAd();
            } else {
                showRewardAd();
            }
            return;
        }

        Log.d("start", "restart 2");
        final PlacementContent placementContent = UnityMonetization.getPlacementContent("rewardedVideo");

        // Only placement content that can be shown as an ad is displayed; any other kind leaves
        // the screen as it is.
        if (placementContent instanceof ShowAdPlacementContent) {
            ((ShowAdPlacementContent) placementContent).show(WatchVideo.this, new ShowAdListenerAdapter() {
                @Override
                public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                    // Skipped or errored views finish without calling reportCompletedVideo, so
                    // only a full watch earns the reward.
                    if (finishState == UnityAds.FinishState.COMPLETED) {
                        Log.d("test_check", "unity completed");
                        AdManager.dismissLoadingDialog();
                        reportCompletedVideo();
                    }
                }

                @Override
                public void onAdStarted(String placementId) {
                    Log.d("test_check", "unity star");
                    AdManager.dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Skips the request while an ad is already loaded, which avoids replacing a ready ad.
     */
    private void loadRewardedAd() {
        if (!rewardedAd.isLoaded()) {
            rewardedAd.loadAd(adUnitId, new AdRequest.Builder().build());
        }
    }

    /**
     * Entry point for loading settings; used on create, from the Retry button and when the
     * countdown ends.
     */
    private void checkConnectionAndLoad() {
        if (AdManager.isNetworkAvailable(this)) {
            Log.d("test_check", "start check");
            loadRewardConfig();
        } else {
            try {
                showErrorDialog(getResources().getString(R.string.no_internet_title), getResources().getString(R.string.no_internet_message), "Retry");
            } catch (NumberFormatException ignored) {

            }
        }
    }

    /**
     * Retry runs the connection check again, and it can re-open this dialog; "No" closes every
     * activity in the task.
     */
    private void showErrorDialog(String title, String message, String buttonText) {
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title).setMessage(message).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkConnectionAndLoad();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        }).show();
    }

    /**
     * Starts the on-screen wait using the saved current time, read as "minutes:seconds".
     */
    private void startCountdown() {
        try {
            progressLayout.setVisibility(View.VISIBLE);
            rewardButton.setVisibility(View.GONE);
            String[] data = AppPreferences.getCurrentTime().split(":");
            String minute = data[0];
            String second = data[1];
            // SECONDS.toSeconds returns its argument unchanged, so the seconds part is the seconds
            // times 1000; for "02:30" that gives 120000 + 30000 = 150000 ms.
            remainingMillis = (TimeUnit.MINUTES.toMillis(Long.parseLong(minute)) + (TimeUnit.SECONDS.toSeconds(Long.parseLong(second) * 1000)));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ticks every second; when it finishes it hides the timer and fetches settings again so
        // the server decides whether the button returns.
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onFinish() {
                timerRunning = false;
                progressLayout.setVisibility(View.GONE);
                rewardButton.setVisibility(View.VISIBLE);
                checkConnectionAndLoad();
            }
            public void onTick(long millisUntilFinished) {
                timerRunning = true;
                remainingMillis = millisUntilFinished;
                updateTimerText();
            }
        }.start();
    }

    private void updateTimerText() {
        // For 150000 ms this gives 150 seconds, so minutes 2 and seconds 30, shown as "02:30".
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeText = String.format(java.util.Locale.getDefault(), "%02d:%02d", minutes, seconds);
        timerText.setText(timeText);
    }

    /**
     * Builds a new Facebook interstitial with the stored placement id and starts loading it;
     * showInterstitialAd later checks isAdLoaded before showing it.
     */
    public void loadInterstitialAd(Context context) {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(context, AppPreferences.getFacebookInterstitialId1());

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("Fb_full_ads", "Interstitial ad displayed.");
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("Fb_full_ads", "Interstitial ad dismissed.");
                // Dismissing the interstitial counts as a finished video, so the reward is
                // reported at that point.
                reportCompletedVideo();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Fb_full_ads", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("Fb_full_ads", "Interstitial ad is loaded and ready to be displayed!");
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("v", "Interstitial ad clicked!");
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Fb_full_ads", "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }
    /**
     * Shows the Facebook interstitial if it is loaded; otherwise "fb" falls through to Unity and
     * the other types show a toast.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            if (rewardType.equals("unity")) {
                Toast.makeText(this, "Please try again later.", Toast.LENGTH_SHORT).show();
            } else if (rewardType.equals("fb")) {
                showUnityReward();
            } else if (rewardType.equals("admob")) {
                Toast.makeText(this, "Please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("test_check", "onback 1");
        // The timer is cancelled only while ticking, which avoids touching countDownTimer before
        // any countdown was created.
        if (timerRunning) {
            Log.d("test_check", "onback 2");
            countDownTimer.cancel();
        }
        Log.d("test_check", "onback 3");
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onTick and onFinish from updating views or starting network calls
        // after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * The reward button acts only when the countdown flag is "false", and the first network tried
     * is chosen by rewardType.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            onBackPressed();
        } else if (v == rewardButton) {
            if (AppPreferences.getVideoCountdownOn().equals("false")) {
                if (rewardType.equals("fb")) {
                    showInterstitialAd();
                } else if (rewardType.equals("admob")) {
                    showRewardAd();
                } else {
                    showUnityReward();
                }
            }
        }
    }
    /**
     * The no-title feature and fullscreen flags must be set before setContentView for them to take
     * effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_watch_video);
    closeButton = findViewById(R.id.close_button);
    rewardButton = findViewById(R.id.reward_button);
    progressLayout = findViewById(R.id.progress_layout);
    timerText = findViewById(R.id.timer_text);
    diamondText = findViewById(R.id.diamond_text);
    LinearLayout bottomAdLayout = findViewById(R.id.bottom_ad_container);
    LinearLayout nativeAdLayout = findViewById(R.id.native_ad_container);
    // AdManager fills the native ad and bottom banner areas found in the layout.
    AdManager.showNativeAd(this, nativeAdLayout, bottomAdLayout);

    diamondText.setText(AppPreferences.getDiamond());

    // Starts the settings request before the listeners below are attached; its callbacks arrive
    // later on the main thread, so they cannot run before onCreate ends.
    checkConnectionAndLoad();

    closeButton.setOnClickListener(this);
    rewardButton.setOnClickListener(this);

    ImageView quizButton = findViewById(R.id.quiz_link);
    Glide.with(this).load(R.drawable.quiz_banner).into(quizButton);

    quizButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Without a stored quiz link the tap only shows an error toast.
            if (AppPreferences.getQuizLink() != null) {

                Appcontroller.externalLinkOpened = true;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle sessionExtras = new Bundle();
                // Chrome reads the session extra, even with a null binder, as a request to open
                // the link as a Custom Tab with the toolbar colour below.
                sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);

                intent.putExtras(sessionExtras);
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.toolbar_color));
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                String url = AppPreferences.getQuizLink();
                // Pinning the package to Chrome means devices without it throw
                // ActivityNotFoundException, which the catch turns into a toast.
                intent.setPackage("com.android.chrome");
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent, null);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WatchVideo.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(WatchVideo.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

        }
    });

    // Counts openings of this screen; when the count equals the stored quiz-click value, the promo
    // dialog shows and the count starts again from 0.
    if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
        AdManager.promoOpenCount = 0;
        AdManager.showPromoDialog(this);
    } else {
        AdManager.promoOpenCount++;
    }

}

}
