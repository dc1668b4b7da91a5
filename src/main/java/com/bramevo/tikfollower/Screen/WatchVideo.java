package com.bramevo.tikfollower.Screen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.c.a.e_2;

import c.c.b.b.b.l0.c_2;
import c.c.b.b.b.l0.d_2;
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

import i.r;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WatchVideo extends e_2 implements View.OnClickListener, d_2 {


    public FrameLayout progressLayout;
    public TextView timerText;
    public TextView diamondText;
    public InterstitialAd interstitialAd;
    public String rewardType = "fb";
    public boolean timerRunning = false;
    public LinearLayout bottomAdContainer;
    public FrameLayout rightAdFrame;
    public ImageView closeButton;
    public ImageView rewardButton;
    public String gameId = "";
    public String adUnitId = "";
    public int pendingCount;
    public LinearLayout topAdContainer;
    public FrameLayout leftAdFrame;
    private CountDownTimer countDownTimer;
    private long remainingMillis;
    private c_2 rewardedAd;

    private void showRewardAd() {
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }else {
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

    private void reportCompletedVideo() {
        AdManager.showLoadingDialog(this);

        String dateTimeVideo;
        Calendar video_date = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateTimeVideo = dateFormat.format(video_date.getTime());

        Log.d("Date_time", "DATE : " + dateTimeVideo);

        String nick_name = AppPreferences.getNickName();
        Log.d("test_check", "start completed video api");
        Appcontroller.getInstance().getApiService().completeVideo(AppPreferences.getUserId(),dateTimeVideo,nick_name).o(new i.d_2<VideoResponse>() {
            @Override
            public void a(i.b_2<VideoResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
                progressLayout.setVisibility(View.GONE);
                rewardButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void b(i.b_2<VideoResponse> call, r<VideoResponse> response) {

                AdManager.dismissLoadingDialog();
                if (response.g()) {
                    if (response.a().getStatus().equals("true")) {
                        Log.d("test_check", "completed strat time");
                        AppPreferences.setDiamond(response.a().getDiamond());
                        AppPreferences.setCurrentTime(response.a().getCurrentTime());
                        AppPreferences.setTimeBoolen(response.a().getTimeBoolen());
                        diamondText.setText(AppPreferences.getDiamond());
                        startCountdown();
                        Log.d("test_check", "completed strat time");
                    } else {
                        Toast.makeText(WatchVideo.this, response.a().getMessage() + "", Toast.LENGTH_SHORT).show();
                        progressLayout.setVisibility(View.GONE);
                        rewardButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void loadRewardConfig() {

        AdManager.showLoadingDialog(this);

        Appcontroller.getInstance().getApiService().getVideoSettings(AppPreferences.getUserId()).o(new i.d_2<SettingsResponse>() {
            @Override
            public void a(i.b_2<SettingsResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
                progressLayout.setVisibility(View.GONE);
                rewardButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void b(i.b_2<SettingsResponse> call, r<SettingsResponse> response) {

                AdManager.dismissLoadingDialog();

                if (response.g()) {
                    if (response.a().getData().getStatus().equals("true")) {

                        AppPreferences.setUnityId(response.a().getData().getUnityId());
                        AppPreferences.setTimeBoolen(response.a().getData().getTimeBoolen());
                        AppPreferences.setCurrentTime(response.a().getData().getCurrentTime());
                        AppPreferences.setDiamond(response.a().getData().getDiamond());
                        AppPreferences.setTime(response.a().getData().getTime());
                        AppPreferences.setAdmobRewardId(response.a().getData().getAdmobRewardId());
                        rewardType = response.a().getData().getRewardType();
                        Log.d("Reward_type", "Show_Reward_type = " + rewardType);
                        Log.d("native_id", AppPreferences.getCurrentTime() + "");
                        if (AppPreferences.getTimeBoolen().equals("false")) {

                            progressLayout.setVisibility(View.GONE);
                            rewardButton.setVisibility(View.VISIBLE);
                            gameId = AppPreferences.getUnityId();

                            if (gameId.equals("")) {
                                gameId = getString(R.string.unity_game_id);
                            }

                            if (!UnityMonetization.isReady("rewardedVideo")){
                                UnityServices.setDebugMode(false);
                                UnityMonetization.initialize(WatchVideo.this, gameId, SplashScreen.monetizationListener, false);
                            }

                            adUnitId = AppPreferences.getAdmobRewardId();

                            rewardedAd = c.c.b.b.b.r.d(WatchVideo.this);
                            rewardedAd.B1(WatchVideo.this);
                            loadRewardedAd();
                            loadInterstitialAd(WatchVideo.this);
                        }else {
                            startCountdown();
                        }

                    }else { Toast.makeText(WatchVideo.this, response.a().getData().getMessage() + "", Toast.LENGTH_SHORT).show(); }
                }
            }
        });
    }

    @Override
    public void R() {
        Log.d("test_check", "startvideo");
        AdManager.dismissLoadingDialog();
    }

    @Override
    public void h1() {
        Log.d("test_check", "adclose");
        loadRewardedAd();
    }

    @Override
    public void I0() { }

    @Override
    public void j1() { }

    @Override
    public void o1() { }

    @Override
    public void p1(c.c.b.b.b.l0.b_2 rewardItem) { }
    @Override
    public void onRewardedVideoCompleted() {
        Log.d("test_check", "admob completed");
        reportCompletedVideo();
    }
    @Override
    public void x0(int i) {
        Log.d("test_check", "admob failed==" +i);
    }

    private void showUnityReward() {
        AdManager.showProgressDialog(this);
        Log.d("Reward_type", "UnityAdsReward");
        if (!UnityMonetization.isReady("rewardedVideo")) {
            Log.d("start", "restart 1");
            Log.d("test_check", "unity failed");
            AdManager.dismissLoadingDialog();

            progressLayout.setVisibility(View.GONE);
            rewardButton.setVisibility(View.VISIBLE);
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

        if (placementContent instanceof ShowAdPlacementContent) {
            ((ShowAdPlacementContent) placementContent).show(WatchVideo.this, new ShowAdListenerAdapter() {
                @Override
                public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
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

    private void loadRewardedAd() {
        if (!rewardedAd.isLoaded()) {
            rewardedAd.t1(adUnitId, new c.c.b.b.b.e_2.a_2().f());
        }
    }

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

    private void showErrorDialog(String title, String message, String string) {
        new b.c.a.d_2.a_2(this).g(android.R.drawable.ic_dialog_alert).K(title).n(message).C(string, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkConnectionAndLoad();
            }
        }).s("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        }).O();
    }

    private void startCountdown() {
        try {
            progressLayout.setVisibility(View.VISIBLE);
            rewardButton.setVisibility(View.GONE);
            String[] data = AppPreferences.getCurrentTime().split(":");
            String minute = data[0];
            String second = data[1];
            remainingMillis = (TimeUnit.MINUTES.toMillis(Long.parseLong(minute)) + (TimeUnit.SECONDS.toSeconds(Long.parseLong(second) * 1000)));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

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
        int minutes = (int) (remainingMillis / 1000) / 60;
        int seconds = (int) (remainingMillis / 1000) % 60;
        String timeText = String.format(java.util.Locale.getDefault(), "%02d:%02d", minutes, seconds);
        timerText.setText(timeText);
    }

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
        if (timerRunning) {
            Log.d("test_check", "onback 2");
            countDownTimer.cancel();
        }
        Log.d("test_check", "onback 3");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            onBackPressed();
        } else if (v == rewardButton) {
            if (AppPreferences.getTimeBoolen().equals("false")) {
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
    @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    setContentView(R.layout.activity_watch_video);
    closeButton = (ImageView) findViewById(R.id.close_button);
    rewardButton = (ImageView) findViewById(R.id.reward_button);
    progressLayout = (FrameLayout) findViewById(R.id.progress_layout);
    timerText = (TextView) findViewById(R.id.timer_text);
    diamondText = (TextView) findViewById(R.id.diamond_text);
    LinearLayout adLayout = (LinearLayout) findViewById(R.id.bottom_ad_container);
    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.native_ad_container);
    AdManager.showNativeAd(this, linearLayout, adLayout);

    diamondText.setText(AppPreferences.getDiamond());

    checkConnectionAndLoad();

    closeButton.setOnClickListener(this);
    rewardButton.setOnClickListener(this);

    ImageView quiz_link = (ImageView) findViewById(R.id.quiz_link);
    c.b.a.d_2.G(this).l(R.drawable.quiz_banner).r1(quiz_link);

    quiz_link.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (AppPreferences.getQuizLink() != null) {

                Appcontroller.customTabOpened = true;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Bundle sessionExtras = new Bundle();
                sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);

                intent.putExtras(sessionExtras);
                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.toolbar_color));
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                String url = AppPreferences.getQuizLink();
                intent.setPackage("com.android.chrome");
                intent.setData(Uri.parse(url));
                startActivity(intent, null);
            } else {
                Toast.makeText(WatchVideo.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

        }
    });

    if (AdManager.adRetryCount == AppPreferences.getAdsClickTime()) {
        AdManager.adRetryCount = 0;
        AdManager.showPromoDialog(this);
    } else {
        AdManager.adRetryCount++;
    }

}

}
