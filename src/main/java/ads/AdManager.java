/*
 * Runs an ad waterfall across Facebook, AdMob and Unity for interstitial, banner and native ads,
 * and also loads app-open ads and builds the promo, full-screen and loading dialogs. All state
 * sits in static fields, so cached ads, target views, listeners and the network-order flags are
 * shared by every screen, and the most recent call wins. Interstitials and native ads are shown
 * from whichever network already holds a loaded ad and then preloaded for next time, while banners
 * are requested on demand and placed from their load callbacks. AppPreferences.getShowAdsType()
 * picks the first network: "fb", "admob", or any other value, which makes the two networks
 * alternate through preferFbNative, fbBannerFirst and useFbInterstitial. Failure listeners hand
 * off to the next network in the chain.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.VideoController;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tuyenmonkey.mkloader.MKLoader;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;
import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Native_Full_Screen_Show;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.SplashScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdManager {
    private static final String TAG = "Utill_native_ads";
    /**
     * In mixed mode this picks which network the next native preload starts with. showNativeAd
     * clears it after showing a Facebook ad and sets it after showing an AdMob ad, so the two
     * networks take turns.
     */
    public static boolean preferFbNative = true;
    public static String nativeAdId = "";
    public static String admobNativeId = "";
    /**
     * Cached native ads of each network, filled by loadFbNative and loadAdmobNative and read by
     * showNativeAd.
     */
    public static NativeAd nativeAd;
    public static NativeAdListener fbNativeAdListener;
    public static NativeAdLayout nativeAdContainer;
    public static UnifiedNativeAd admobNativeAd;
    public static String lastFollowingCount = "";
    /**
     * Only the banner load callbacks flip this flag. An AdMob banner load sets it to true and a
     * Facebook banner load sets it to false, so in mixed mode the next showBanner call starts with
     * the network that did not fill last time.
     */
    public static boolean fbBannerFirst = true; //false=admob first & true=fb first
    private static final String NATIVE_BANNER_TAG = "Facebook_Native_banner";
    public static String bannerAdUnitId = "";
    private static NativeBannerAd nativeBannerAd;
    public static String lastDiggCount = "";
    public static String lastShareCount = "";
    public static String videoPlacement = "";
    private static String placementName;
    public static String deviceCountry;
    public static long lastAdTime;
    public static int adCount;
    public static int clickCount;
    public static int adCounter;
    public static int promoOpenCount;
    public static String loginNotes;
    private static Boolean firstLoad = Boolean.TRUE;
    public static Dialog loadingDialog;
    public static MKLoader loadingIndicator;
    /**
     * In mixed mode this picks the network for the next interstitial preload and also steers both
     * failure chains. showInterstitial sets it to false after showing a Facebook ad and to true
     * after an AdMob one, and leaves it unchanged when Unity is used.
     */
    public static boolean useFbInterstitial = true;
    /**
     * Each showInterstitial call replaces this. Every close, finish and failure path in this file
     * reports to this one object, so a later call redirects the events of an interstitial still on
     * screen.
     */
    public static AdCallback adCallback;
    public static Dialog fullScreenDialog;
    public static UnifiedNativeAd adViewNativeAd;
    public static Location location;
    public static Geocoder geocoder;
    public static List<Address> addresses;

    public static AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;

    public static boolean adsEnabled = true;
    /**
     * Set while an app-open ad is on screen and cleared when it is dismissed. loadAppOpenAd skips
     * its request while this is true, so no second app-open ad is loaded over the one showing.
     */
    public static boolean appOpenAdShowing = false;



    /**
     * Replaces whatever the container holds with a freshly inflated view for the given ad and
     * hides the placeholder, so the container holds one ad view.
     */
    public static void showAdmobNativeAd(final Context context, final UnifiedNativeAd nativeAd, LinearLayout adContainer, LinearLayout placeholder) {
        final UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) (context).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.r0, null);
        placeholder.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        // The assets are bound before the view joins the container, so it appears already filled.
        populateAdmobNativeView(nativeAd, adView);
        adContainer.addView(adView);
    }

    public static void showInterstitial(AdCallback callback, boolean... flags) {
        Log.d("Utillss", "showads one");
        adCallback = callback;
        // The "native" setting sends interstitials to the Native_Full_Screen_Show activity
        // instead. This branch neither shows nor preloads a network ad, so any cached Facebook or
        // AdMob interstitial stays cached.
        if (AppPreferences.getNativeFullScreen().equals("native")) {
            // interstitialContext must be set beforehand. It is the context for this launch and
            // for every load below.
            Intent i = new Intent(interstitialContext,
                    Native_Full_Screen_Show.class);
            interstitialContext.startActivity(i);
        } else {
            try {
                Log.d("Utillss", "showads two");
                // Shows the first ready ad in a fixed order, Facebook then AdMob then Unity,
                // whatever the ads-type setting. Each ad's own listener reports the close later
                // through adCallback.
                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                    Log.d("Utillss", "showads three");
                    // Flipping the flag here makes the mixed-mode preload below use the other
                    // network. After a Facebook show the next load is AdMob, and after an AdMob
                    // show it is Facebook.
                    useFbInterstitial = false;
                    fbInterstitialAd.show();
                } else if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
                    Log.d("Utillss", "showads four");
                    useFbInterstitial = true;

                    admobInterstitialAd.show();

                } else {
                    // Unity is the last resort. showUnityInterstitial itself reports
                    // onAdClosed(true) when nothing is ready, so the caller is not left waiting
                    // when no ad is available.
                    showUnityInterstitial(interstitialContext);
                    Log.d("Utillss", "showads five");
                }

            } catch (NullPointerException e) {
                Log.d("Utillss", "showads six");
                adCallback.onAdClosed(true);
                e.printStackTrace();
            } catch (Exception e) {
                Log.d("Utillss", "showads saven");
                adCallback.onAdClosed(true);
                e.printStackTrace();
            }


            // Preloads the next interstitial right after the show attempt. "fb" and "admob" each
            // fix the network; any other value uses the one chosen by useFbInterstitial. A failed
            // load then walks the chain set in the load listeners.
            if (AppPreferences.getShowAdsType().equals("fb")) {
                loadFbInterstitial(interstitialContext);
            } else if (AppPreferences.getShowAdsType().equals("admob")) {
                loadAdmobInterstitial(interstitialContext);
            } else if (useFbInterstitial) {
                loadFbInterstitial(interstitialContext);
            } else {
                loadAdmobInterstitial(interstitialContext);
            }
        }

    }

    /**
     * Displays a cached native ad, preferring a loaded Facebook ad over a cached AdMob one, and
     * then preloads the next ad. An ad that finishes loading later appears only on the next call.
     */
    public static void showNativeAd(Context context, LinearLayout adContainer, LinearLayout placeholder) {
        try {
            if (nativeAd != null && nativeAd.isAdLoaded()) {
                Log.d(TAG, "fb loaded ");
                // Each branch sets the flag so the mixed-mode preload below asks the other network
                // next time.
                preferFbNative = false;
                populateFbNativeAd(context, nativeAd, adContainer, placeholder);

            } else if (admobNativeAd != null) {
                // admobNativeAd is not cleared after display. The same AdMob ad is shown again on
                // later calls until a new load replaces it or a Facebook ad is ready.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) (context).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.k0, null);
                placeholder.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                preferFbNative = true;

                populateAdmobNativeView(admobNativeAd, adView);
                Log.e("fbnative", "admob Native ad show : ");
                adContainer.removeAllViews();
                adContainer.addView(adView);

            } else {
                // With nothing cached, both the placeholder and the container are hidden, so the
                // slot collapses until a later call has an ad.
                placeholder.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "fb" always preloads Facebook and "admob" always preloads AdMob; any other value follows
        // preferFbNative. For example, in mixed mode after an AdMob ad was shown, preferFbNative
        // is true, so Facebook is requested next.
        if (AppPreferences.getShowAdsType().equals("fb")) {
            loadFbNative(context);
        } else if (AppPreferences.getShowAdsType().equals("admob")) {
            loadAdmobNative(context);
        } else if (preferFbNative) {
            loadFbNative(context);
        } else {
            loadAdmobNative(context);
        }
    }


    public static void showBanner(Activity activity, LinearLayout container, TextView placeholder) {
        // Clears the previous banner before a network is chosen.
        container.removeAllViews();
        // Same routing as the native preload, but driven by fbBannerFirst, which the banner load
        // callbacks flip.
        if (AppPreferences.getShowAdsType().equals("fb")) {
            loadFbNativeBanner(activity, container, placeholder);
        } else if (AppPreferences.getShowAdsType().equals("admob")) {
            loadAdmobBanner(activity, container, placeholder);
        } else if (fbBannerFirst) {
            loadFbNativeBanner(activity, container, placeholder);
        } else {
            loadAdmobBanner(activity, container, placeholder);
        }
    }

    /**
     * The banner view is added to the container before the request so it appears in place once
     * loaded. The placeholder stays visible until onAdLoaded() runs.
     */
    public static void loadAdmobBanner(Activity activity, LinearLayout container, TextView placeholder) {
        bannerAdUnitId = AppPreferences.getAdmobBannerId();
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerAdUnitId);
        Log.d("native_id", "" + bannerAdUnitId);
        container.removeAllViews();
        container.addView(adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        // Computes an anchored adaptive size from the screen width, so the banner spans the width
        // in the current orientation.
        final AdSize adSize = getAdSize(activity);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.d("Admob_ads_check", "Banner---onAdFailedToLoad: clicks");
            }

            @Override
            public void onAdLoaded() {
                // Records that AdMob filled, so the next mixed-mode banner starts with Facebook.
                fbBannerFirst = true;
                placeholder.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                Log.d("Admob_ads_check", "Banner---onAdLoad: ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // In "fb" mode the order is Facebook, AdMob, then Unity, so an AdMob failure here
                // goes to Unity. In "admob" mode the order is AdMob, Facebook, then Unity. In
                // mixed mode, fbBannerFirst false means AdMob went first, so Facebook is next;
                // true means Facebook already failed, so Unity is next.
                if (AppPreferences.getShowAdsType().equals("fb")) {
                    showUnityBanner(activity, container, placeholder);
                } else if (AppPreferences.getShowAdsType().equals("admob")) {
                    loadFbNativeBanner(activity, container, placeholder);
                } else if (!fbBannerFirst) {
                    loadFbNativeBanner(activity, container, placeholder);
                } else {
                    showUnityBanner(activity, container, placeholder);
                }
                Log.d("Admob_ads_check", "Banner---onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });


    }

    /**
     * Dialog from the latest showPromoDialog call. The click listeners dismiss it through this
     * field.
     */
    public static Dialog promoDialog;
    /**
     * Index of the image shown last. Each call advances it before loading, so the first image
     * displayed is index 1 whenever more than one URL exists.
     */
    public static int promoIndex = 0;

    /**
     * Image file names appended to the host path in showPromoDialog. A null or empty array means
     * no promo dialog is shown.
     */
    public static String[] promoImageUrls;

    /**
     * Builds a promo dialog showing the next image from promoImageUrls. The dialog is shown only
     * when getShowQureka() is exactly "true".
     */
    public static void showPromoDialog(Context context) {
        promoDialog = new Dialog(context);
        promoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = promoDialog.getLayoutInflater().inflate(R.layout.U0, null);
        promoDialog.setContentView(view);
        promoDialog.setCancelable(true);
        promoDialog.setCanceledOnTouchOutside(true);
        ImageView cancel = promoDialog.findViewById(R.id.M1);
        ImageView promoImg = promoDialog.findViewById(R.id.I2);

        if (promoImageUrls != null && promoImageUrls.length > 0) {
            // Round-robin step. With three URLs, an index of 0 becomes 1, 1 becomes 2, and 2 (the
            // last index) wraps to 0. With a single URL the index stays 0.
            if (promoImageUrls.length - 1 <= promoIndex) {
                promoIndex = 0;
            } else promoIndex++;
            // The full image address is ApiConfig.hostUrl(), then "TikAnalyzer/public/", then the
            // file name. Glide loads it into the view asynchronously.
            com.bumptech.glide.Glide.with(context).load(ApiConfig.hostUrl() + "TikAnalyzer/public/" + promoImageUrls[promoIndex]).into(promoImg);
        } else {
            // With no images, the dialog is dropped before any listener is set or show() is
            // called.
            promoDialog.dismiss();
            return;
        }

        promoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPreferences.getQuizLink() != null) {
                    // The flag is set before the launch, so it stays true even if the launch then
                    // fails.
                    Appcontroller.externalLinkOpened = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // Including the Custom Tabs session extra, even with a null binder, asks
                    // Chrome to open the link as a Custom Tab with the toolbar colour below.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", context.getResources().getColor(R.color.X));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // Restricting the intent to the Chrome package means startActivity throws
                    // ActivityNotFoundException when no such activity exists, and the catch turns
                    // that into a toast.
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        context.startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promoDialog.dismiss();
            }
        });
        // The dialog and its listeners are built even when the flag is off; only the show() call
        // is skipped.
        if (AppPreferences.getShowQureka().equals("true")) {
            promoDialog.show();
        }
    }

    public static String unityId = "";

    /**
     * Cached interstitials from each network, replaced on every load call. showInterstitial checks
     * both for a loaded ad before falling back to Unity.
     */
    public static InterstitialAd fbInterstitialAd;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialAd;

    public static void loadFbInterstitial(final Context context) {
        // Each call creates a new ad object and drops the reference to the previous one, loaded or
        // not.
        fbInterstitialAd = new InterstitialAd(context, AppPreferences.getFacebookInterstitialId1());
        Log.d("Fb_full_ads", "FbFullAds id = : " + AppPreferences.getFacebookInterstitialId1());
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("Fb_full_ads", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("Fb_full_ads", "Interstitial ad dismissed.");


                adCallback.onAdClosed(true);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Fb_full_ads", "Interstitial ad failed to load: " + adError.getErrorMessage());

                try {
                    // In "fb" mode the order is Facebook, AdMob, then Unity. In "admob" mode it is
                    // AdMob, Facebook, then Unity, so a Facebook failure there ends in Unity. In
                    // mixed mode, useFbInterstitial true means Facebook went first, so AdMob is
                    // tried; false means AdMob already failed, so Unity is initialised.
                    if (AppPreferences.getShowAdsType().equals("fb")) {
                        loadAdmobInterstitial(context);
                    } else if (AppPreferences.getShowAdsType().equals("admob")) {
                        initUnityMonetization(context);
                    } else if (useFbInterstitial) {
                        loadAdmobInterstitial(context);
                    } else {
                        initUnityMonetization(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Fb_full_ads", "Interstitial ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("v", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Fb_full_ads", "Interstitial ad impression logged!");
            }
        };

        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


    /**
     * The context must be an Activity for the cast. The game ID comes from a string resource,
     * monetization events go to SplashScreen.monetizationListener, and the final false turns off
     * test mode.
     */
    public static void initUnityMonetization(Context context) {
        UnityServices.setDebugMode(false);
        UnityMonetization.initialize((Activity) context, context.getString(R.string.j2), SplashScreen.monetizationListener,
                false);
    }


    /**
     * Opens a transparent dialog stretched over the full window. Any dialog still showing in this
     * field is dismissed first, so only one instance exists.
     */
    public static void showFullScreenDialog(final Context context) {
        try {
            if (fullScreenDialog != null && fullScreenDialog.isShowing()) {
                fullScreenDialog.dismiss();
            }
        } catch (NullPointerException e) {
            try {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            fullScreenDialog = new Dialog(context);
            fullScreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = fullScreenDialog.getLayoutInflater().inflate(R.layout.z0, null);
            // The layout is set on the window so the dialog covers the whole screen instead of
            // wrapping its content.
            fullScreenDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            fullScreenDialog.setContentView(view);
            // Back presses and outside touches are disabled, so the cancel icon is the only way to
            // close it.
            fullScreenDialog.setCancelable(false);
            fullScreenDialog.setCanceledOnTouchOutside(false);
            ImageView cancel = fullScreenDialog.findViewById(R.id.L2);
            LinearLayout fbBanner = fullScreenDialog.findViewById(R.id.U3);
            LinearLayout admobBanner = fullScreenDialog.findViewById(R.id.V3);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fullScreenDialog.dismiss();
                }
            });
            fullScreenDialog.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads an AdMob app-open ad and shows it on the given activity as soon as it arrives.
     */
    public static void loadAppOpenAd(final Activity activity) {
        try {
            String adId = AppPreferences.getAdmobAppOpenAds();

            // onAppOpenAdLoaded passes the loaded ad straight to show(activity, ...), whose listener
            // sets appOpenAdShowing in onAdShowedFullScreenContent and clears it in
            // onAdDismissedFullScreenContent. Load errors are only logged, with no fallback.
            appOpenLoadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAppOpenAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                            Log.e("AdmobBeta", "Error- " + loadAdError.toString());
                        }

                        @Override
                        public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {




                            appOpenAd.show(activity, new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    appOpenAdShowing = true;

                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    appOpenAdShowing = false;
                                }
                            });

                        }
                    };

            // The callback is rebuilt on every call, but the request is made only when no app-open
            // ad is on screen. Any exception is only logged.
            if (!appOpenAdShowing)
                AppOpenAd.load(activity, adId, new AdRequest.Builder().build(),
                        1, appOpenLoadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows a loading dialog that cannot be cancelled, so callers must pair it with
     * dismissLoadingDialog.
     */
    public static void showLoadingDialog(Activity activity) {
        try {
            // loadingDialog is shared with showProgressDialog. Whichever of the two was shown last
            // is dismissed here and replaced, so at most one of them stays on screen.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }


        } catch (NullPointerException e) {
            try {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }

        }
        try {
            loadingDialog = new Dialog(activity);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = loadingDialog.getLayoutInflater().inflate(R.layout.C0, null);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            // The loader view is looked up by the app's R.id.loader.
            loadingIndicator = loadingDialog.findViewById(R.id.loader);
            loadingDialog.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showLoadingDialog with a different layout. It does not set loadingIndicator,
     * which keeps pointing at the loader of the last showLoadingDialog call.
     */
    public static void showProgressDialog(Activity activity) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }


        } catch (NullPointerException e) {
            try {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }

        }
        try {
            loadingDialog = new Dialog(activity);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = loadingDialog.getLayoutInflater().inflate(R.layout.D0, null);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the Unity "video" placement as the last interstitial fallback and reports the close
     * through adCallback.
     */
    public static void showUnityInterstitial(final Context context) {
        unityId = AppPreferences.getUnityId();

        // When the placement isn't ready, initialisation is started for a later call and the close
        // is reported at once, so the caller continues without an ad.
        if (!UnityMonetization.isReady("video")) {

            initUnityMonetization(context);
            Log.d("start", "restart 1");
            Log.d("test_check", "unity failed");
            adCallback.onAdClosed(true);
            return;
        } else {

            Log.d("start", "restart 2");

            PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
            // Only ShowAdPlacementContent is shown, and the context must be an Activity for the
            // cast. Other content is reported as closed at once, as when nothing is ready.
            if (placementContent instanceof ShowAdPlacementContent) {
                final ShowAdPlacementContent showAdContent = (ShowAdPlacementContent) placementContent;
                showAdContent.show((Activity) context, new ShowAdListenerAdapter() {
                    @Override
                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                        Log.d("test_check", "unity completed");
                        // The close is reported for every finish state, so skipped and completed
                        // ads resume the caller the same way.
                        adCallback.onAdClosed(true);
                    }

                    @Override
                    public void onAdStarted(String placementId) {
                        Log.d("test_check", "unity star");
                    }
                });
            } else {
                adCallback.onAdClosed(true);
            }

        }
    }

    /**
     * Returns the banner from the most recent loadFbNativeBanner call. The load listener reads the
     * ad through this getter rather than using the Ad passed to the callback.
     */
    public static NativeBannerAd getNativeBannerAd() {
        return nativeBannerAd;
    }

    /**
     * Inflation parent and AdOptionsView container for the Facebook native banner, and the view
     * inflated by the latest banner load.
     */
    public static NativeAdLayout nativeBannerContainer;
    public static LinearLayout nativeBannerView;

    /**
     * The Unity banner view and its target views. They are static because the Unity listeners are
     * static and reach them only through these fields, and each showUnityBanner call overwrites
     * them.
     */
    private static View unityBannerView;
    public static Activity mActivity;
    public static LinearLayout unityBannerContainer;
    public static TextView bannerFallbackView;

    // method to show unity bannerad

    public static void showUnityBanner(Activity activity, LinearLayout container, TextView placeholder) {
        // The placeholder stays visible and the container hidden until onUnityBannerLoaded swaps
        // them.
        placeholder.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);

        unityBannerContainer = container;
        bannerFallbackView = placeholder;

        mActivity = activity;
        container.setGravity(Gravity.CENTER);
        // The banner listener is registered before initialisation, so the load started in
        // onUnityAdsReady reports to it.
        UnityBanners.setBannerListener(new UnityBannerListener());
        Log.d("bannerads2", "Unity_banner: " + AppPreferences.getUnityId());
        UnityAds.initialize(activity, AppPreferences.getUnityId(), unityAdsListener, false);


    }

    /**
     * On each ready event this loads the "banner" placement into mActivity when no Unity banner
     * view is stored; otherwise it calls UnityBanners.destroy().
     */
    public static IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
            Log.d("bannerads2", "onUnityAdsReady: ");
            if (getUnityBannerView() == null) {
                UnityBanners.loadBanner(mActivity, "banner");
                Log.d("bannerads2", "unity not null: ");
            } else {
                UnityBanners.destroy();
                Log.d("bannerads2", "unity not null else: ");
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }
    };

    /**
     * Moves the Unity banner into the container captured by showUnityBanner and keeps
     * unityBannerView in step with what is loaded.
     */
    public static class UnityBannerListener implements IUnityBannerListener {
        /**
         * The private constructor limits creation to AdManager's own code, as in showUnityBanner.
         */
        private UnityBannerListener() {
        }

        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            // Once the view is stored, the next ready event destroys the banner instead of loading
            // another.
            setUnityBannerView(view);
            unityBannerContainer.setVisibility(View.VISIBLE);
            bannerFallbackView.setVisibility(View.GONE);
            unityBannerContainer.addView(view);
            Log.d("bannerads2", "onUnityBannerLoaded: ");
        }

        @Override
        public void onUnityBannerUnloaded(String placementId) {
            // Clearing the view lets the next ready event request a new banner. Both the container
            // and the placeholder are hidden, so the slot collapses.
            setUnityBannerView(null);
            unityBannerContainer.setVisibility(View.GONE);
            bannerFallbackView.setVisibility(View.GONE);
            Log.d("bannerads2", "onUnityBannernotLoaded: ");
        }

        @Override
        public void onUnityBannerShow(String placementId) {

        }

        @Override
        public void onUnityBannerClick(String placementId) {

        }

        @Override
        public void onUnityBannerHide(String placementId) {

        }

        @Override
        public void onUnityBannerError(String message) {
            // On error the slot collapses too, since no further network is tried after Unity.
            unityBannerContainer.setVisibility(View.GONE);
            bannerFallbackView.setVisibility(View.GONE);
            Log.d("bannerads2", "onUnityBannerError: " + message);
        }
    }


    public static View getUnityBannerView() {
        return unityBannerView;
    }

    /**
     * Returns its argument, so the call can be used inline.
     */
    public static View setUnityBannerView(View unityBannerView) {
        AdManager.unityBannerView = unityBannerView;
        return unityBannerView;
    }


    /**
     * Same pattern as loadFbInterstitial, for AdMob: a new ad object per call, with a failure
     * listener that continues the chain.
     */
    public static void loadAdmobInterstitial(final Context context) {
        admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitialAd.setAdUnitId(AppPreferences.getAdmobInterstitialId());
        admobInterstitialAd.loadAd(new AdRequest.Builder().build());
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("Admob_ads_interstitial", "OnAdLoad: ");
            }

            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                Log.d("Admob_ads_interstitial", "OnAdFailedToLoad: " + loadAdError.getMessage());
                try {
                    // In "fb" mode AdMob is the second step, so Unity follows. In "admob" mode
                    // AdMob is the first step, so Facebook follows. In mixed mode,
                    // useFbInterstitial false means AdMob went first and Facebook is next, while
                    // true means Facebook already failed and Unity is initialised.
                    if (AppPreferences.getShowAdsType().equals("fb")) {
                        initUnityMonetization(context);
                    } else if (AppPreferences.getShowAdsType().equals("admob")) {
                        loadFbInterstitial(context);
                    } else if (!useFbInterstitial) {
                        loadFbInterstitial(context);
                    } else {
                        initUnityMonetization(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClosed() {
                Log.d("Admob_Banner_Ads", "onFinishAds = onAdClosed");
                // The close of a shown AdMob interstitial is the only AdMob event forwarded to
                // adCallback.
                adCallback.onAdClosed(true);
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
     * Returns a lowercase two-letter country code, taken from the SIM or else from the network, or
     * null when neither gives one or the lookup throws. For example, a SIM ISO of "US" returns
     * "us", while an empty or three-letter value is skipped.
     */
    public static String getSimCountryCode(final Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }


    /**
     * Fills the Facebook native layout from the ad and registers it, replacing the container's
     * content.
     */
    public static void populateFbNativeAd(Context context, NativeAd nativeAd, LinearLayout adContainer, LinearLayout placeholder) {
        placeholder.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        // Releases the ad's earlier registration so the same ad can be bound to this freshly
        // inflated layout.
        nativeAd.unregisterView();
        // Add the AdChoices icon
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.k1, nativeAdContainer, false);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        LinearLayout header = adView.findViewById(R.id.D0);
        // The AdChoices view goes in at index 0, so it leads the header once the old children are
        // removed.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdContainer);
        header.removeAllViews();
        header.addView(adOptionsView, 0);
        com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.y4);
        TextView nativeAdTitle = adView.findViewById(R.id.C4);
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.z4);
        TextView nativeAdSocialContext = adView.findViewById(R.id.A4);
        TextView nativeAdBody = adView.findViewById(R.id.w4);
        TextView sponsoredLabel = adView.findViewById(R.id.B4);
        TextView nativeAdCallToAction = adView.findViewById(R.id.x4);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action are listed as clickable; the media and icon views
        // are passed separately to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Closes whichever dialog showLoadingDialog or showProgressDialog left in loadingDialog, and
     * does nothing when none is showing.
     */
    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests an AdMob native ad. On success it calls destroy() on the previous admobNativeAd before
     * replacing it. The result is only cached, and showNativeAd displays it later.
     */
    public static void loadAdmobNative(final Context context) {
        admobNativeId = "";
        admobNativeId = AppPreferences.getAdmobNative();
        Log.e(TAG, "admob Native ad bottom  : " + admobNativeId);

        AdLoader adLoader = new AdLoader.Builder(context, admobNativeId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (admobNativeAd != null) {
                    admobNativeAd.destroy();
                }

                admobNativeAd = unifiedNativeAd;
                Log.e(TAG, "admob Native ad show111 : ");
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // In "fb" mode the order is Facebook then AdMob, so an AdMob failure ends the
                // chain. In "admob" mode the order is AdMob then Facebook. In mixed mode,
                // preferFbNative false means AdMob went first, so Facebook follows; true means
                // Facebook already failed, so nothing more is requested. There is no Unity step
                // for native ads.
                if (!AppPreferences.getShowAdsType().equals("fb")) {
                    if (AppPreferences.getShowAdsType().equals("admob")) {
                        loadFbNative(context);
                    } else if (!preferFbNative) {
                        loadFbNative(context);
                    }
                }
                Log.e(TAG, "admob Native ad failed to load: " + errorCode);
            }

        }).build();
        Log.e(TAG, "admob Native ad loading...: ");
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Loads into adViewNativeAd, a slot separate from the one showNativeAd uses. The previous ad
     * here is replaced without destroy(), and a failure is only logged.
     */
    public static void loadAdmobNativeAdView(final Context context) {
        admobNativeId = "";
        admobNativeId = AppPreferences.getAdmobNative();
        Log.e(TAG, "admob adviewnative : " + admobNativeId);

        AdLoader adLoader = new AdLoader.Builder(context, admobNativeId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                adViewNativeAd = unifiedNativeAd;
                Log.e(TAG, "admob Native ad show111 : ");
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, "admob Native ad failed to load: " + errorCode);
            }

        }).build();
        Log.e(TAG, "admob Native ad loading...: ");
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    public static void loadFbNativeBanner(Activity activity, LinearLayout container, TextView placeholder) {


        Log.d("facebook_native_banner", "fbNativeBanner: " + AppPreferences.getFacebookNativeBannerId());
        // The new ad is stored before loading, so getNativeBannerAd() in onAdLoaded returns this
        // instance.
        nativeBannerAd = new NativeBannerAd(activity, AppPreferences.getFacebookNativeBannerId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(NATIVE_BANNER_TAG, "onError: " + adError.getErrorMessage());
                // In "fb" mode the order is Facebook, AdMob, then Unity. In "admob" mode it is
                // AdMob, Facebook, then Unity, so Unity follows here. In mixed mode, fbBannerFirst
                // true means Facebook led, so AdMob is next; false means AdMob already failed, so
                // Unity is next.
                if (AppPreferences.getShowAdsType().equals("fb")) {
                    loadAdmobBanner(activity, container, placeholder);
                } else if (AppPreferences.getShowAdsType().equals("admob")) {
                    showUnityBanner(activity, container, placeholder);
                } else if (fbBannerFirst) {
                    loadAdmobBanner(activity, container, placeholder);
                } else {
                    showUnityBanner(activity, container, placeholder);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                placeholder.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                // Clearing here removes an AdView left by a failed AdMob attempt before the
                // Facebook layout is added.
                container.removeAllViews();
                // Records that Facebook filled, so the next mixed-mode banner starts with AdMob.
                fbBannerFirst = false;
                inflateFbNativeBanner(getNativeBannerAd(), activity, container);
                Log.d(NATIVE_BANNER_TAG, "onAdLoaded: ");


            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Requests a Facebook native ad into nativeAd for the next showNativeAd call. The listener
     * only logs and hands failures on; it never displays the ad.
     */
    public static void loadFbNative(Context context) {
        nativeAdId = AppPreferences.getFacebookNative();
        Log.d(TAG, "online_id " + nativeAdId);
        nativeAd = new NativeAd(context, nativeAdId);
        fbNativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {


                Log.d(TAG, "error = " + adError.getErrorMessage());
                Log.d(TAG, "error enterrr ");
                // In "fb" mode a failure moves on to AdMob. In "admob" mode Facebook was already
                // the fallback, so nothing follows. In mixed mode AdMob is requested only when
                // preferFbNative shows that Facebook went first.
                if (AppPreferences.getShowAdsType().equals("fb")) {
                    loadAdmobNative(context);
                } else if (!AppPreferences.getShowAdsType().equals("admob")) {
                    if (preferFbNative) {
                        loadAdmobNative(context);
                    }
                }

            }


            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "load ad= ");
                if (nativeAd != ad) {
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };

        if (!nativeAd.isAdLoaded()) {
            Log.d(TAG, "Not Loaded");
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(fbNativeAdListener)
                            .build());
        }
    }


    /**
     * Converts the display width from pixels to density-independent pixels and asks AdMob for the
     * anchored adaptive banner size at that width.
     */
    public static AdSize getAdSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates: a 1080-pixel display at density 2.625 gives 411.43, so the banner
        // width is 411 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Binds a Facebook native banner into a new layout added to the container. The caller clears
     * the container first.
     */
    public static void inflateFbNativeBanner(NativeBannerAd nativeBannerAd, Context context, LinearLayout container) {

        // Removes any earlier registration so registerViewForInteraction below can bind the ad to
        // this new layout.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // nativeBannerView is overwritten on each call, so it refers only to the newest banner
        // layout.
        nativeBannerView =
                (LinearLayout)
                        inflater.inflate(R.layout.j1, nativeBannerContainer, false);
        container.addView(nativeBannerView);
        // Create native UI using the ad metadata.
        RelativeLayout adOptionsView = nativeBannerView.findViewById(R.id.D0);

        // Create a AdOptionsView object.
        AdOptionsView adChoicesViewSmall = new AdOptionsView(context, nativeBannerAd, nativeBannerContainer);

        // Add the AdChoices icon to the layout.
        adOptionsView.removeAllViews();
        adOptionsView.addView(adChoicesViewSmall, 0);

        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.C4);
        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.A4);
        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.B4);
        com.facebook.ads.MediaView nativeAdIconView = nativeBannerView.findViewById(R.id.D4);

        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.x4);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // Without a call to action the button is INVISIBLE rather than GONE, so it keeps its space
        // in the banner.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Set the Text.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and Call to Action to the native ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeBannerView, nativeAdIconView, clickableViews);
    }


    /**
     * Reports the current connection state of the active network only; it does not test whether
     * any server can be reached.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Result hook for interstitials. In this file every call passes true, whether the ad finished,
     * was dismissed or could not be shown.
     */
    public interface AdCallback {
        public void onAdClosed(boolean adClosed);
    }

    /**
     * Binds each asset of the AdMob ad to its view in the given layout and then hands the ad to
     * the view.
     */
    public static void populateAdmobNativeView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView nativeAdView) {
        Log.d(TAG, "populated in ");
        // The asset views are assigned first because the getters below return them. The casts
        // assume a TextView, Button, ImageView or RatingBar at those IDs.
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.F0));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.E0));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.B0));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.C0));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.A0));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.G0));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.H0));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.I0));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.z0));

        ((TextView) nativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());


        // Optional assets follow one rule: null hides the view, otherwise it is filled and shown.
        // Body, call-to-action, price, store, rating and advertiser become INVISIBLE and keep
        // their space, while the icon becomes GONE so its space collapses.
        if (unifiedNativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }

        if (unifiedNativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView())
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        if (unifiedNativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // setNativeAd comes after every asset view is set, so the view is registered with the
        // complete set.
        nativeAdView.setNativeAd(unifiedNativeAd);


        VideoController videoController = unifiedNativeAd.getVideoController();

        // The lifecycle callback only defers to the default behaviour, so video content gets no
        // extra handling here.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });

        }

    }

    /**
     * Context for interstitial launches and loads. It must be set before showInterstitial, and the
     * Unity fallback casts it to Activity.
     */
    public static Context interstitialContext;


}
