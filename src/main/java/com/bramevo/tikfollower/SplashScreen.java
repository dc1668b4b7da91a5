package com.bramevo.tikfollower;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ads.AdManager;
import ads.AppPreferences;
import app.api.response.AlertResponse;
import b.b.h0;
import b.c.a.e_2;

import c.c.b.b.b.c_2;
import c.c.b.b.b.l;
import c.c.b.b.b.m;
import c.c.b.b.b.n;
import c.c.b.b.t.f_2;
import c.f.q1;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.services.UnityServices;
import com.unity3d.services.core.misc.Utilities;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import i.d_2;
import i.r;

/**
 * Entry screen. After a fixed delay it checks the installer, fetches remote config, stores ad and
 * feature settings, and then shows an alert or update dialog, an app-open ad, or the next
 * activity.
 */
public class SplashScreen extends e_2 {
    private final int splashDelay = 1000;
    private m adLoader;
    public static Dialog updateDialog;

    public String unityGameId = "";
    public String interstitial_AdId = "";
    public static IUnityMonetizationListener monetizationListener = new MonetizationListener();


    public static class MonetizationListener implements IUnityMonetizationListener {
        // Notify app of new Placement content.
        @Override
        public void onPlacementContentReady(final String placementId, final PlacementContent placementContent) {
            Log.d("sssssss","isload");
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (placementId) {
                        case "rewardedVideo":
                            break;
                    }
                }
            });
        }

        // Notify app of Monetization Service Errors
        @Override
        public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
        }

        // Notify app that Placement Content state has changed.
        @Override
        public void onPlacementContentStateChange(final String placementId, final PlacementContent placementContent, final UnityMonetization.PlacementContentState previousState, final UnityMonetization.PlacementContentState newState) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.h0);
        // Falls back to a string resource until fetchAppConfig has stored a server value, which
        // applies from the next launch.
        unityGameId = AppPreferences.getUnityId();
        if(unityGameId.equals(""))
            unityGameId = getString(R.string.j2);
        UnityServices.setDebugMode(BuildConfigApi.isDebug());
        UnityMonetization.initialize(this, unityGameId, monetizationListener, BuildConfigApi.isDebug());
        // A subscription failure is only printed and does not stop the splash flow.
        try {
            subscribeToTopic();
        } catch (Exception e){
            e.printStackTrace();
        }
        q1.M2(this).
                d(q1.m0.Notification).
                j(true).
                e();

        // Runs on the main looper 1000 ms after creation, because the Handler is created in
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                verifyInstaller();
            }
        }, splashDelay);
    }

    private void loadInterstitialAd() {
        AdManager.showLoading(this);
        interstitial_AdId = AppPreferences.getInterstitialAdId();
        adLoader = new m(this);
        adLoader.k(interstitial_AdId);
        adLoader.h(new c.c.b.b.b.e_2.a_2().f());
        adLoader.i(new c_2() {
            @Override
            public void C(int errorCode) {
                Log.d("SplaceAdmob", "error  " + errorCode);
                // The loading indicator is hidden on both the failure path and the loaded path.
                AdManager.hideLoading();
                launchMainScreen();
            }

            @Override
            public void R() {
                Log.d("SplaceAdmob", "admob onadsloaded");
                AdManager.hideLoading();
                if (adLoader.f()) {
                    adLoader.o();
                }
            }

            @Override
            public void w() {
                launchMainScreen();
            }

            @Override
            public void O() {
            }

            @Override
            public void T() {
            }

            @Override
            public void q() {
            }
        });
    }

    /**
     * Only installer package names in the allowed list continue to the network checks. Any other
     * installer, including none, gets a dialog whose button opens the store listing for this
     * package.
     */
    private void verifyInstaller() {

        String installerPackageName = "";
        Log.d("MY_APP_TAG", "package name 1  =  "+getPackageManager());
        Log.d("MY_APP_TAG", "package name 2  =  "+getPackageManager().getInstallerPackageName(getPackageName()));
        Log.d("MY_APP_TAG", "package name 3  =  "+getPackageName());
        try {
            installerPackageName = getPackageManager()
                    .getInstallerPackageName(getPackageName());
        } catch (NullPointerException e) {
        }

        // getInstallerPackageName returns null when no installer is recorded. The value is mapped
        // to "" so the equals calls below cannot throw.
        if (installerPackageName == null)
            installerPackageName = "";

        if (installerPackageName.equals("com.bramevo.tikfollower")
                || installerPackageName.equals("pc")
                || installerPackageName.equals("com.android.vending")
                || installerPackageName.equals("cn.xender")) {
            startAppChecks();
        } else {

            showUpdateDialog("Please Uninstall !! This application to tampered and may harm your mobile.  Get original application from play store:", "https://play.google.com/store/apps/details?id=" +
                    getPackageName(), "alert_msg");
        }
    }
    /**
     * Without a network, the dialog's "Retry" button calls this method again and "No" closes every
     * activity in the task.
     */
    private void startAppChecks() {
        if(AdManager.isNetworkAvailable(this)) {
            Log.d("test_check","start check");
            fetchAppConfig();
        } else {
            try {
                showNetworkErrorDialog(getResources().getString(R.string.N), getResources().getString(R.string.v0), "Retry");
            } catch (NumberFormatException e) {
            }
        }
    }
    /**
     * Every config field is written to AppPreferences before the ad loaders and routing below read
     * it. An unsuccessful response or a network failure is only logged, and the splash screen
     * stays without navigating.
     */
    private void fetchAppConfig() {

        Appcontroller appcontroller = Appcontroller.getInstance();
        i.b_2<AlertResponse> ahan = appcontroller.getApiService().getAppConfig();
        ahan.o(new d_2<AlertResponse>() {
            @Override
            public void b(i.b_2<AlertResponse> call, r<AlertResponse> response) {
                Log.d("test_check","1");
                if (response.g()) {

                    Log.d("test_check","2");

                    response.a().getData();

                    String alert_flag = response.a().getData().getAlertFlag();
                    String android_version = response.a().getData().getAndroidVersion();
                    String alert_msg = response.a().getData().getAlertMsg();
                    String update_msg = response.a().getData().getUpdateMsg();
                    AppPreferences.setSplashAds(response.a().getData().getSplashAds());
                    AppPreferences.setUnityId(response.a().getData().getUnityId());
                    AppPreferences.setAdmobRewardId(response.a().getData().getAdmobRewardId());
                    AppPreferences.setPrivacy(response.a().getData().getPrivacy());
                    AppPreferences.setRateStatus(response.a().getData().getRateStatus());
                    AppPreferences.setAdsClickTime(response.a().getData().getAdsClickTime());
                    // getAdsClick and getQuizClickDialog must be numeric strings, because
                    // Integer.parseInt throws on anything else.
                    AppPreferences.setAdsClick(Integer.parseInt(response.a().getData().getAdsClick()));
                    AppPreferences.setShowAdsType(response.a().getData().getShowAdsType());
                    AppPreferences.setQuizLink(response.a().getData().getQuizLink());
                    AppPreferences.setQuizClickDialog(Integer.parseInt(response.a().getData().getQuizClickDialog()));
                    AppPreferences.setQuizNote(response.a().getData().getQuizNote());
                    AppPreferences.setGuestLoginShow(response.a().getData().getGuestLoginShow());
                    AppPreferences.setShowQuerak(response.a().getData().getShowQuerak());

                    try {
                        if (response.a().getData().getPromoImageUrls() != null)
                            AdManager.promoImageUrls = response.a().getData().getPromoImageUrls();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AppPreferences.setFacebookNativeBannerId(response.a().getData().getFacebookNativeBannerId());
                    AppPreferences.setFacebookNative(response.a().getData().getFacebookNative());
                    AppPreferences.setFacebookInterstitialId1(response.a().getData().getFacebookInterstitialId1());
                    AppPreferences.setFacebookRewardId(response.a().getData().getFacebookRewardId());
                    AppPreferences.setAdmobBannerId(response.a().getData().getAdmobBannerId());
                    AppPreferences.setAdmobNative(response.a().getData().getAdmobNative());
                    AppPreferences.setAdmobInterstitialId(response.a().getData().getAdmobInterstitialId());
                    AppPreferences.setAdmobAppOpenAds(response.a().getData().getAdmobAppOpenAds());
                    AppPreferences.setNativeFullScreen(response.a().getData().getNativeFullScreen());
                    Log.d("App_Controller12", "app_open_ads_id= " + response.a().getData().getAdmobAppOpenAds());
                    // "native" loads a native ad view instead of an interstitial. Otherwise
                    // "facebook" or empty picks the FB interstitial and "admob" picks AdMob. Any
                    // other value falls back to AdManager.useFbInterstitial.
                    if(AppPreferences.getNativeFullScreen().equals("native"))
                        AdManager.loadAdmobNativeAdView(SplashScreen.this);
                    else {
                        if (AppPreferences.getShowAdsType().equals("facebook") || AppPreferences.getShowAdsType().equals(""))
                            AdManager.loadFbInterstitial(SplashScreen.this);
                        else if (AppPreferences.getShowAdsType().equals("admob"))
                            AdManager.loadAdmobInterstitial(SplashScreen.this);
                        else if (AdManager.useFbInterstitial)
                            AdManager.loadFbInterstitial(SplashScreen.this);
                        else
                            AdManager.loadAdmobInterstitial(SplashScreen.this);
                    }

                    // This chain matches "fb", not "facebook". A value of "facebook" falls through
                    // to AdManager.preferFbNative.
                    if (AppPreferences.getShowAdsType().equals("fb"))
                        AdManager.loadFbNative(SplashScreen.this);
                    else if (AppPreferences.getShowAdsType().equals("admob"))
                        AdManager.loadAdmobNative(SplashScreen.this);
                    else if (AdManager.preferFbNative)
                        AdManager.loadFbNative(SplashScreen.this);
                    else
                        AdManager.loadAdmobNative(SplashScreen.this);
                    try {
                        AdManager.pendingAdId = response.a().getData().getPendingAdId();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    AppPreferences.setAdmobInterstitialSplashId(response.a().getData().getAdmobInterstitialSplashId());

                    // Versions compare as decimal numbers. "2.4" counts as newer than 2.3, but
                    // "2.10" parses as 2.1 and does not.
                    float n_version = Float.parseFloat(android_version);

                    float real_version = Float.parseFloat("2.3");
                    Log.d("test_check","real_version= "+real_version);

                    // Precedence is the alert flag, then a newer version, then the splash ad
                    // setting, then the next screen.
                    if (alert_flag.equals("true"))
                        showUpdateDialog(alert_msg, update_msg, "alert_msg");
                    else if (n_version > real_version)
                        showUpdateDialog(alert_msg, update_msg, "update");
                    else if (AppPreferences.isSplashAds())
                        loadAppOpenAd();
                    else
                        launchMainScreen();

                } else {
                    Log.d("test_check","responss failed = "+response.h());
                }
            }

            @Override
            public void a(i.b_2<AlertResponse> call, Throwable t) {
                Log.d("test_check","6 = "+t.getMessage());
            }

        });
    }

    /**
     * Back or cancel closes the task through finishAffinity, while touches outside are ignored.
     * The button parses updateMsg as a URI for both types, so it must hold a link.
     */
    private void showUpdateDialog(String alert_msg, String updateMsg, String type) {
// custom dialog
        updateDialog = new Dialog(this);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = updateDialog.getLayoutInflater().inflate(R.layout.s0, null);
        updateDialog.setContentView(view);
        updateDialog.setCancelable(true);
        updateDialog.setCanceledOnTouchOutside(false);

        TextView update_btn = updateDialog.findViewById(R.id.z7);
        TextView msgtext = updateDialog.findViewById(R.id.H7);
        msgtext.setText(alert_msg);

        updateDialog.setOnCancelListener( new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishAffinity();
            }
        } );
        if (type.equals("alert_msg"))
            update_btn.setText("Download");
        else
            update_btn.setText("Update");

        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateMsg));
                startActivity(intent);
                finish();
            }
        });

        updateDialog.show();

    }
    public c.c.b.b.b.b0.a_2.a_3 appOpenCallback;

    /**
     * Load failure, show failure and dismissal all continue to launchMainScreen. appOpenAdShowing
     * is true only between show and dismiss. An exception while starting the request is printed
     * and leaves this screen in place.
     */
    private void loadAppOpenAd() {
        try {
            String adUnitId = AppPreferences.getAdmobAppOpenAds();
            appOpenCallback =
                    new c.c.b.b.b.b0.a_2.a_3() {

                @Override
                public void b(n loadAdError) {
                    Log.e("AdmobBeta", "Error- " + loadAdError.toString());
                    launchMainScreen();
                }

                @Override
                public void c(c.c.b.b.b.b0.a_2 appOpenAd) {
                    appOpenAd.d(SplashScreen.this, new l() {
                        @Override
                        public void a() {
                            AdManager.appOpenAdShowing = false;
                            launchMainScreen();
                        }

                        @Override
                        public void b(c.c.b.b.b.a_2 adError) {
                            launchMainScreen();
                        }

                        @Override
                        public void c() {
                            AdManager.appOpenAdShowing = true;
                        }
                    });
                }
            };

            c.c.b.b.b.b0.a_2.b(this, adUnitId, new c.c.b.b.b.e_2.a_2().f(), 1, appOpenCallback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A stored user id goes straight to MainActivity. Without one, the login state chooses
     * MainActivity or Learn_Activty. The splash finishes either way, so back does not return here.
     */
    private void launchMainScreen() {
        Log.d("test_check","3 = "+AppPreferences.getUserId());

        if (AppPreferences.getUserId().isEmpty()) {
            if(AppPreferences.isLoggedIn())
                startActivity(new Intent(SplashScreen.this, MainActivity.class));
            else
                startActivity(new Intent(SplashScreen.this, Learn_Activty.class));
            finish();
        } else {
            Log.d("test_check","5");
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
            finish();
        }
    }

    private void showNetworkErrorDialog(String title, String msg, String s) {
        try {
            new b.c.a.d_2.a_2(this).g(android.R.drawable.ic_dialog_alert).K(title)
                    .n(msg)
                    .d(false)
                    .C(s, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            startAppChecks();
                        }
                    })
                    .s("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            finishAffinity();
                        }
                    })
                    .O();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The subscription result is only logged, with one string resource for success and another for
     * failure.
     */
    private void subscribeToTopic() {
         try {
             Log.e("Splace_Screen", "Subscribing to Like_Followers topic");
             FirebaseMessaging.f().s("React-Tiktok")
                     .e(new f_2<Void>() {
                         @Override
                         public void a(@h0 c.c.b.b.t.m<Void> task) {
                             String msg = getString(R.string.m1);
                             if (!task.v()) {
                                 msg = getString(R.string.l1);
                             }
                             Log.e("Splace_Screen", msg);
                         }
                     });
         } catch (Exception e) {
             e.printStackTrace();
         }
    }

}
