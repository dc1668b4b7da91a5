package com.bramevo.tikfollower.Screen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.api.response.AdClickResponse;
import app.api.response.ScratcheLogResponse;
import ads.AppPreferences;
import ads.AdManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class ScratchAds extends AppCompatActivity {
    public static LinearLayout inflatedAdView;
    public TextView noteText;
    public String note;
    public TextView diamondText;
    public ImageView backButton;
    public String advertise;
    public int diamonds;
    public String showAds;
    public NativeAdLayout nativeAdLayout;
    public NativeAd fbNativeAd;
    public UnifiedNativeAd admobNativeAd;

    public NativeBannerAd fbBannerAd;
    public TextView loadingText;
    public LinearLayout bannerContainer, nativeContainer;
    public String scratcheId;
    public static String adUnitId = "";
    public String fbNativeId = "", admobNativeId = "";
    public NativeAdListener fbCallback, fbBannerCallback;
    private CountDownTimer countDownTimer;
    public long remainingMillis = 1000;
    public boolean isRunning = false;
    public boolean isFinish = false;
    public boolean isClick = false;
    public String btnName = "";
    private void sendClick() {
        Appcontroller.getInstance().getApiService().logAdClick(AppPreferences.getUserId(), isClick, scratcheId).enqueue(new Callback<AdClickResponse>() {
            @Override
            public void onResponse(Call<AdClickResponse> call, Response<AdClickResponse> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(ScratchAds.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                } else {

                    if (response.body().isSuccess() == true) {
                        Log.d("fbnative", "click api = " + response.body().getMessage());
                    } else {
                        Log.d("fbnative", "click api = " + response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AdClickResponse> call, Throwable t) {

            }
        });

    }

    private void startCountdown() {
        remainingMillis = Integer.parseInt(AppPreferences.getAdsClickTime()) * 1000;
        Log.d("admobNative", "start time " + remainingMillis);

        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("admobNative", "timer : " + millisUntilFinished);
                isRunning = true;
                isFinish = false;
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                Log.d("admobNative", "timer : finish ");
                isRunning = false;
                isFinish = true;
            }
        }.start();
    }

    public class ClickReport extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            sendClick();
            return null;
        }
    }

    private void inflateFacebookNativeView(Activity activity, NativeAd nativeAd, FrameLayout adsHolder) {
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.k1, nativeAdLayout, false);
        adsHolder.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.D0);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIconView = adView.findViewById(R.id.y4);
        TextView nativeAdTitle = adView.findViewById(R.id.C4);
        MediaView nativeAdMedia = adView.findViewById(R.id.z4);
        TextView nativeAdSocialContext = adView.findViewById(R.id.A4);
        TextView nativeAdBody = adView.findViewById(R.id.w4);
        TextView sponsoredLabel = adView.findViewById(R.id.B4);
        TextView nativeAdCallToAction = adView.findViewById(R.id.x4);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        btnName = nativeAd.getAdCallToAction();
        Log.d("fb_native", " Call_ads = " + nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIconView, clickableViews);
    }

    private void loadFacebookNative(Activity activity, FrameLayout nativeContainer, FrameLayout progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        fbNativeId = AppPreferences.getFacebookNative();
        Log.d("fb_native", "online_id " + fbNativeId);
        fbCallback = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("FB native", "onMediaDownloaded");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.d("fb_native", "onError " + adError.getErrorCode() + "  " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("FB native", "onAdLoaded");
                Log.d("fb_native", "onAdLoaded ");
                progressBar.setVisibility(View.GONE);
                // Ignore callbacks for an ad other than the current one
                if (fbNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                nativeContainer.setVisibility(View.VISIBLE);
                inflateFacebookNativeView(activity, fbNativeAd, nativeContainer);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("FB native", "onAdClicked");
                isClick = true;
                new ClickReport().execute();
                if (!btnName.contains("Install Now")) {
                    startCountdown();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("FB native", "onLoggingImpression");

            }
        };

        {
            Log.d("fb_native", "scratch_fb_native not loaded");
            fbNativeAd = new NativeAd(activity, fbNativeId);

            // Request an ad
            fbNativeAd.loadAd(
                    fbNativeAd.buildLoadAdConfig()
                            .withAdListener(fbCallback)
                            .build());
        }
    }

    private void rewardUser() {
        AdManager.showLoadingDialog(ScratchAds.this);
        Appcontroller.getInstance().getApiService().logScratche(AppPreferences.getUserId(), diamonds, scratcheId).enqueue(new Callback<ScratcheLogResponse>() {
            @Override
            public void onResponse(Call<ScratcheLogResponse> call, Response<ScratcheLogResponse> response) {
                AdManager.dismissLoadingDialog();
                if (!response.isSuccessful()) {
                    Toast.makeText(ScratchAds.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        AppPreferences.setDiamond(response.body().getDiamond());
                        Toast.makeText(ScratchAds.this, "Your task is completed.Coin add successfully.", Toast.LENGTH_SHORT).show();
                        ScratchAds.this.onBackPressed();
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ScratcheLogResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
                Toast.makeText(ScratchAds.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void loadAdmobBanner(Activity activity, LinearLayout mAdViewContainer, TextView loadingBanner) {
        adUnitId = AppPreferences.getAdmobBannerId();
        AdView mAdView = new AdView(activity);
        mAdView.setAdUnitId(adUnitId);
        Log.d("admob_banner", "id = " + adUnitId);
        mAdViewContainer.removeAllViews();
        mAdViewContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdSize(getBannerAdSize(activity));
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                loadingBanner.setVisibility(View.GONE);
                mAdViewContainer.setVisibility(View.VISIBLE);
                Log.d("admob_banner", "Banner---onAdLoad: ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadingBanner.setVisibility(View.VISIBLE);
                mAdViewContainer.setVisibility(View.GONE);
                Log.d("admob_banner", "Banner---onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
                Log.d("admob_banner", "admob banner onAdOpened!");
                isClick = true;
                new ClickReport().execute();
                startCountdown();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d("admob_banner", "admob banner click!");

            }
        });
    }

    public void inflateFacebookBanner(NativeBannerAd nativeBannerAd, Activity activity, LinearLayout bannerView) {
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        inflatedAdView = (LinearLayout) inflater.inflate(R.layout.j1, nativeAdLayout, false);
        bannerView.addView(inflatedAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = inflatedAdView.findViewById(R.id.D0);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = inflatedAdView.findViewById(R.id.C4);
        TextView nativeAdSocialContext = inflatedAdView.findViewById(R.id.A4);
        TextView sponsoredLabel = inflatedAdView.findViewById(R.id.B4);
        MediaView nativeAdIconView = inflatedAdView.findViewById(R.id.D4);
        Button nativeAdCallToAction = inflatedAdView.findViewById(R.id.x4);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        btnName = nativeBannerAd.getAdCallToAction();
        Log.d("fbnative", "banner Call_ads = " + nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(inflatedAdView, nativeAdIconView, clickableViews);
    }

    public void loadFacebookBanner(Activity activity, LinearLayout mAdViewContainer, TextView loadingNativeBanner) {
        loadingNativeBanner.setVisibility(View.VISIBLE);
        mAdViewContainer.setVisibility(View.GONE);
        adUnitId = AppPreferences.getFacebookNativeBannerId();
        fbBannerCallback = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
                Log.e("fbnative", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("fbnative", "Native ad failed to load: " + adError.getErrorMessage());
                loadingNativeBanner.setVisibility(View.VISIBLE);
                mAdViewContainer.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("fbnative", "Native ad is loaded and ready to be displayed!");
                // Ignore callbacks for an ad other than the current one
                if (fbBannerAd == null || fbBannerAd != ad) {
                    return;
                }

                loadingNativeBanner.setVisibility(View.GONE);
                mAdViewContainer.setVisibility(View.VISIBLE);
                // Inflate Native Banner Ad into Container
                inflateFacebookBanner(fbBannerAd, activity, mAdViewContainer);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("fbnative", "Native ad clicked!");
                isClick = true;
                new ClickReport().execute();
                if (!btnName.contains("Install Now")) {
                    startCountdown();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("fbnative", "Native ad impression logged!");
            }
        };

        // Request an ad
        {
            Log.e("fbnative", "fb native banner utill not loaded");
            fbBannerAd = new NativeBannerAd(activity, adUnitId);
            fbBannerAd.loadAd(
                    fbBannerAd.buildLoadAdConfig()
                            .withAdListener(fbBannerCallback)
                            .build());
        }
    }

    public static AdSize getBannerAdSize(Context c) {
        Display display = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(c, adWidth);
    }

    public void populateAdmobNativeView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.F0);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.E0));
        adView.setBodyView(adView.findViewById(R.id.B0));
        adView.setCallToActionView(adView.findViewById(R.id.C0));
        adView.setIconView(adView.findViewById(R.id.A0));
        adView.setPriceView(adView.findViewById(R.id.G0));
        adView.setStarRatingView(adView.findViewById(R.id.H0));
        adView.setStoreView(adView.findViewById(R.id.I0));
        adView.setAdvertiserView(adView.findViewById(R.id.z0));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            btnName = nativeAd.getCallToAction();
            Log.d("admobNative", " Call_ads = " + nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);

        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Bind the native ad to its view.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    public void loadAdmobNative(Context context, FrameLayout frameLayout, FrameLayout shimmerNativeAd) {
        admobNativeId = "";
        shimmerNativeAd.setVisibility(View.VISIBLE);
        admobNativeId = AppPreferences.getAdmobNative();
        AdLoader.Builder builder = new AdLoader.Builder(context, admobNativeId);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Release the previous ad before replacing it.
                if (admobNativeAd != null) {
                    admobNativeAd.destroy();
                }
                admobNativeAd = unifiedNativeAd;

                UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.k0,null);

                shimmerNativeAd.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                populateAdmobNativeView(admobNativeAd, adView);
                Log.e("admobNative", "admob Native ad show : ");
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }

        });

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                shimmerNativeAd.setVisibility(View.VISIBLE);
                Log.e("admobNative", "admob Native ad failed to load: " + errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d("admobNative", "AdsClick");
                isClick = true;
                new ClickReport().execute();
                if (!btnName.equals("INSTALL")) {
                    startCountdown();
                }
            }
        };

        AdLoader adLoader = builder.withAdListener(adListener).build();
        Log.e("admobNative", "admob Native ad to load: ");
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        if (isClick) {
            isClick = false;
            if (AdManager.lastAdTime != 0L) {
                AdManager.lastAdTime = 0L;
                rewardUser();
            } else {
                Toast.makeText(ScratchAds.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen window without a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.d0);
        diamondText = findViewById(R.id.y7);
        backButton = findViewById(R.id.S0);
        diamondText.setText(AppPreferences.getDiamond());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        note = getIntent().getStringExtra("note");
        advertise = getIntent().getStringExtra("advertise");
        scratcheId = getIntent().getStringExtra("scratche_id");
        diamonds = getIntent().getIntExtra("Diamonds", 0);
        showAds = getIntent().getStringExtra("show_ads");
        Log.d("ScratchAds", "ads = " + showAds);
        bannerContainer = findViewById(R.id.o3);
        nativeContainer = findViewById(R.id.y0);
        noteText = findViewById(R.id.V4);
        noteText.setText(note);

        if (advertise.equals("native")) {
            nativeContainer.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);
            FrameLayout nativeView = findViewById(R.id.j2);
            FrameLayout shimmerNative = findViewById(R.id.h4);
            if (showAds.equals("facebook")) {
                loadFacebookNative(this, nativeView, shimmerNative);
            } else {
                loadAdmobNative(this, nativeView, shimmerNative);
            }
        } else {
            bannerContainer.setVisibility(View.VISIBLE);
            nativeContainer.setVisibility(View.GONE);

            LinearLayout bannerAd = findViewById(R.id.T3);
            loadingText = findViewById(R.id.t7);

            if (showAds.equals("facebook")) {
                loadFacebookBanner(this, bannerAd, loadingText);
            } else {
                loadAdmobBanner(this, bannerAd, loadingText);
            }
        }

        ImageView imgPopup = findViewById(R.id.M2);
        Glide.with(this).load(R.drawable.X1).into(imgPopup);

        imgPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.getQuizLink() != null) {
                    Appcontroller.externalLinkOpened = true;
                    String url = AppPreferences.getQuizLink();
                    // Open the link as a Chrome custom tab.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.X));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ScratchAds.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ScratchAds.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        } else {
            AdManager.promoOpenCount++;
        }
    }

    @Override
    public void onResume() {
        if (isRunning) {
            isRunning = false;
            Log.d("admobNative", "onback 2");
            countDownTimer.cancel();
        }
        if (isClick) {
            isClick = false;
            if (!isFinish) {
                if (AdManager.lastAdTime != 0L) {
                    AdManager.lastAdTime = 0L;
                    rewardUser();
                } else {
                    Toast.makeText(ScratchAds.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            } else {
                isFinish = false;
                rewardUser();
            }
        }
        super.onResume();
    }
}
