/*
 * Splash screen that starts the app's services and then decides where the user goes. onCreate sets
 * a full-screen layout, initializes Unity monetization, subscribes to a Firebase topic and starts
 * OneSignal. One second later it checks which package installed the app. If the installer is
 * accepted and the network is up, it fetches a remote alert config with Retrofit, stores its
 * fields in AppPreferences and preloads ads. It then shows a maintenance or update dialog, an
 * app-open ad, or the next screen. A failed check or fetch shows a Retry/No dialog, and Retry
 * re-enters startAppChecks.
 */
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
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.onesignal.OneSignal;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.services.UnityServices;
import com.unity3d.services.core.misc.Utilities;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import retrofit2.Callback;
import retrofit2.Response;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.Task;
import androidx.appcompat.app.AlertDialog;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds before the installer check runs.
     */
    private final int splashDelay = 1000;
    private InterstitialAd interstitialAd;
    public Dialog updateDialog;

    /**
     * Filled in onCreate from AppPreferences and replaced by a string resource when the stored
     * value is empty.
     */
    public String unityGameId = "";
    public String interstitialAdId = "";
    /**
     * One static listener instance, shared by every splash instance and passed to
     * UnityMonetization.initialize.
     */
    public static IUnityMonetizationListener monetizationListener = new MonetizationListener();


    /**
     * Receives Unity monetization callbacks. Only the content-ready callback does anything: it
     * logs and posts a switch on the placement id to the UI thread.
     */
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
        // The window feature must be requested before setContentView, because the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.h0);
        unityGameId = AppPreferences.getUnityId();
        // The Unity id comes from the stored config written by a previous fetchAppConfig, so on a
        // first launch it is empty and the resource value is used instead.
        if(unityGameId.equals(""))
            unityGameId = getString(R.string.j2);
        UnityServices.setDebugMode(BuildConfigApi.isDebug());
        UnityMonetization.initialize(this, unityGameId, monetizationListener, BuildConfigApi.isDebug());
        // A failure while subscribing to the topic is only logged and does not stop the splash.
        try {
            subscribeToTopic();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications, and the user is unsubscribed when notifications are turned off.
        OneSignal.startInit(this).
                inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).
                unsubscribeWhenNotificationsAreDisabled(true).
                init();

        // Runs on the main looper 1000 ms after creation, because the Handler is created in
        // onCreate, unless the splash has been closed by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the check when the activity is already finishing, so a closed splash does
                // not go on to open dialogs or screens.
                if (!isFinishing())
                    verifyInstaller();
            }
        }, splashDelay);
    }

    /**
     * Shows a loading dialog and loads a full-screen ad with the splash ad unit id stored by
     * fetchAppConfig. The listener dismisses the dialog on load or failure. A loaded ad is shown
     * at once, and closing it or failing to load both lead to launchMainScreen.
     */
    private void loadInterstitialAd() {
        AdManager.showLoadingDialog(this);
        interstitialAdId = AppPreferences.getAdmobInterstitialSplashId();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("SplaceAdmob", "error  " + errorCode);
                AdManager.dismissLoadingDialog();
                launchMainScreen();
            }

            @Override
            public void onAdLoaded() {
                Log.d("SplaceAdmob", "admob onadsloaded");
                AdManager.dismissLoadingDialog();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                launchMainScreen();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    /**
     * The installer name is logged and then read again inside the try block. A null result, such
     * as for an app installed from a file, is turned into an empty string so the equals checks
     * cannot throw.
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

        if (installerPackageName == null)
            installerPackageName = "";

        // Only these four installer names continue to the network check. Any other value,
        // including the empty string, gets the alert dialog with a store link built from this
        // app's own package name.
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
     * Also the entry point for the Retry button, so every retry checks the network again before
     * fetching the config.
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
     * it. An unsuccessful response or a network failure is logged and shows the Retry/No dialog,
     * whose Retry fetches the config again.
     */
    private void fetchAppConfig() {

        Appcontroller appcontroller = Appcontroller.getInstance();
        retrofit2.Call<AlertResponse> alertsCall = appcontroller.getApiService().getAlerts();
        alertsCall.enqueue(new Callback<AlertResponse>() {
            @Override
            public void onResponse(retrofit2.Call<AlertResponse> call, Response<AlertResponse> response) {
                Log.d("test_check","1");
                // On success, every value is read from the body's alert object and stored before
                // any routing decision is made, so the ad loaders called below read the values
                // from this response.
                if (response.isSuccessful()) {

                    Log.d("test_check","2");

                    response.body().getAlert();

                    String alert_flag = response.body().getAlert().getMaintenance();
                    String android_version = response.body().getAlert().getAppVersion();
                    String alert_msg = response.body().getAlert().getAppMessage();
                    String appLink = response.body().getAlert().getAppLink();
                    AppPreferences.setSplashAds(response.body().getAlert().getSplashAds());
                    AppPreferences.setUnityId(response.body().getAlert().getUnityId());
                    AppPreferences.setAdmobRewardId(response.body().getAlert().getAdmobRewardId());
                    AppPreferences.setPrivacy(response.body().getAlert().getPrivacyPolicy());
                    AppPreferences.setRateStatus(response.body().getAlert().getRateMsg());
                    AppPreferences.setAdsClickTime(response.body().getAlert().getAdsClickTime());
                    // The click counts arrive as strings and are parsed to int before they are
                    // stored. Two of the quiz values are handled the same way.
                    AppPreferences.setAdsClick(Integer.parseInt(response.body().getAlert().getAdsClick()));
                    AppPreferences.setShowAdsType(response.body().getAlert().getShowAdsType());
                    AppPreferences.setQuizLink(response.body().getAlert().getQuizLink());
                    AppPreferences.setQuizClickDialog(Integer.parseInt(response.body().getAlert().getQuizClickDialog()));
                    AppPreferences.setQuizNote(response.body().getAlert().getQuizNote());
                    AppPreferences.setGuestLoginShow(response.body().getAlert().getGuestLoginShow());
                    AppPreferences.setShowQureka(response.body().getAlert().getShowQureka());

                    // Promo image URLs are replaced only when the response has them, so a missing
                    // field keeps whatever list was there before.
                    try {
                        if (response.body().getAlert().getQuizImg() != null)
                            AdManager.promoImageUrls = response.body().getAlert().getQuizImg();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    AppPreferences.setFacebookNativeBannerId(response.body().getAlert().getFacebookNativeBannerId());
                    AppPreferences.setFacebookNative(response.body().getAlert().getFacebookNative());
                    AppPreferences.setFacebookInterstitialId1(response.body().getAlert().getFacebookInterstitialId());
                    AppPreferences.setFacebookRewardId(response.body().getAlert().getFacebookRewardId());
                    AppPreferences.setAdmobBannerId(response.body().getAlert().getAdmobBannerId());
                    AppPreferences.setAdmobNative(response.body().getAlert().getAdmobNative());
                    AppPreferences.setAdmobInterstitialId(response.body().getAlert().getAdmobInterstitialId());
                    AppPreferences.setAdmobAppOpenAds(response.body().getAlert().getAppOpenAdsId());
                    AppPreferences.setNativeFullScreen(response.body().getAlert().getScreenNative());
                    Log.d("App_Controller12", "app_open_ads_id= " + response.body().getAlert().getAppOpenAdsId());
                    // The value "native" loads a native full-screen ad instead of an interstitial.
                    // Otherwise an ad type of "facebook" or empty picks the Facebook interstitial
                    // and "admob" picks the AdMob one, while any other value is settled by
                    // AdManager.useFbInterstitial.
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

                    // This choice tests for "fb" rather than "facebook". So with the type
                    // "facebook", the interstitial above is the Facebook one, while the native ad
                    // here is chosen by AdManager.preferFbNative.
                    if (AppPreferences.getShowAdsType().equals("fb"))
                        AdManager.loadFbNative(SplashScreen.this);
                    else if (AppPreferences.getShowAdsType().equals("admob"))
                        AdManager.loadAdmobNative(SplashScreen.this);
                    else if (AdManager.preferFbNative)
                        AdManager.loadFbNative(SplashScreen.this);
                    else
                        AdManager.loadAdmobNative(SplashScreen.this);
                    try {
                        AdManager.loginNotes = response.body().getAlert().getNotes();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // The splash interstitial id is stored after the loaders run, so only
                    // loadInterstitialAd reads this value.
                    AppPreferences.setAdmobInterstitialSplashId(response.body().getAlert().getAdmobInterstitialSplashId());

                    // The remote version is compared as a float with the fixed value 2.3 below.
                    // For example, "2.4" parses as 2.4, which is greater, and leads to the update
                    // dialog, while "2.3" is not greater and falls through.
                    float latestVersion = Float.parseFloat(android_version);

                    float real_version = Float.parseFloat("2.3");
                    Log.d("test_check","real_version= "+real_version);

                    // Checked in order of priority: maintenance first, then the version, then the
                    // splash-ad flag, then a direct launch. Only the first matching branch runs.
                    if (alert_flag.equals("true"))
                        showUpdateDialog(alert_msg, appLink, "alert_msg");
                    else if (latestVersion > real_version)
                        showUpdateDialog(alert_msg, appLink, "update");
                    else if (AppPreferences.isSplashAds())
                        loadAppOpenAd();
                    else
                        launchMainScreen();

                } else {
                    // An HTTP error status lands here and gets the same Retry/No dialog as a
                    // network failure.
                    Log.d("test_check","responss failed = "+response.message());
                    showNetworkErrorDialog(getResources().getString(R.string.N), getResources().getString(R.string.v0), "Retry");
                }
            }

            // Called for transport failures, such as no connection or a timeout, and for a
            // response body that cannot be converted.
            @Override
            public void onFailure(retrofit2.Call<AlertResponse> call, Throwable t) {
                Log.d("test_check","6 = "+t.getMessage());
                showNetworkErrorDialog(getResources().getString(R.string.N), getResources().getString(R.string.v0), "Retry");
            }

        });
    }

    /**
     * Back or cancel closes the task through finishAffinity, while touches outside are ignored.
     * The button parses link as a URI for both types.
     */
    private void showUpdateDialog(String alert_msg, String link, String type) {
// custom dialog
        updateDialog = new Dialog(this);
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = updateDialog.getLayoutInflater().inflate(R.layout.s0, null);
        updateDialog.setContentView(view);
        updateDialog.setCancelable(true);
        updateDialog.setCanceledOnTouchOutside(false);

        TextView update_btn = updateDialog.findViewById(R.id.z7);
        TextView msgtext = updateDialog.findViewById(R.id.H7);
        msgtext.setText(alert_msg);

        // Back or a cancel closes the whole task, because the splash has nowhere else to go while
        // this dialog is up.
        updateDialog.setOnCancelListener( new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishAffinity();
            }
        } );
        // The "alert_msg" type, used for maintenance and for a rejected installer, labels the
        // button Download. Any other type labels it Update.
        if (type.equals("alert_msg"))
            update_btn.setText("Download");
        else
            update_btn.setText("Update");

        // dismiss does not fire the cancel listener, so the button opens the link and finishes
        // only the splash, without calling finishAffinity.
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);
                finish();
            }
        });

        updateDialog.show();

    }
    /**
     * Set each time loadAppOpenAd runs and passed to AppOpenAd.load.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenCallback;

    /**
     * Loads an app-open ad with the stored unit id and shows it as soon as it arrives. A failure
     * to load, a failure to show and a dismissal all lead to launchMainScreen.
     * AdManager.appOpenAdShowing is true only between the ad being shown and being dismissed.
     */
    private void loadAppOpenAd() {
        try {
            String adUnitId = AppPreferences.getAdmobAppOpenAds();
            appOpenCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {

                @Override
                public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("AdmobBeta", "Error- " + loadAdError.toString());
                    launchMainScreen();
                }

                @Override
                public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                    appOpenAd.show(SplashScreen.this, new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.appOpenAdShowing = false;
                            launchMainScreen();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            launchMainScreen();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AdManager.appOpenAdShowing = true;
                        }
                    });
                }
            };

            AppOpenAd.load(this, adUnitId, new AdRequest.Builder().build(), 1, appOpenCallback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A stored user id goes straight to MainActivity. Without one, the skip-login flag chooses
     * MainActivity or Learn_Activty. The splash finishes either way, so back does not return here.
     */
    private void launchMainScreen() {
        Log.d("test_check","3 = "+AppPreferences.getUserId());

        // An empty user id means nobody is logged in, and then the skip-login preference decides
        // the destination.
        if (AppPreferences.getUserId().isEmpty()) {
            if(AppPreferences.getSkipLogin())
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

    /**
     * The dialog cannot be cancelled, so the user has to choose. Retry runs startAppChecks again,
     * which checks the network and then fetches the config, while No closes the whole task. An
     * exception while building or showing the dialog is logged.
     */
    private void showNetworkErrorDialog(String title, String msg, String retryText) {
        try {
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(retryText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            startAppChecks();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            finishAffinity();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes the device to a fixed messaging topic. When the request completes, one of two
     * string resources is logged, depending on whether it succeeded. Exceptions thrown while
     * starting the request are logged.
     */
    private void subscribeToTopic() {
         try {
             Log.e("Splace_Screen", "Subscribing to Like_Followers topic");
             FirebaseMessaging.getInstance().subscribeToTopic("React-Tiktok")
                     .addOnCompleteListener(new OnCompleteListener<Void>() {
                         @Override
                         public void onComplete(@NonNull Task<Void> task) {
                             String msg = getString(R.string.m1);
                             if (!task.isSuccessful()) {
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
