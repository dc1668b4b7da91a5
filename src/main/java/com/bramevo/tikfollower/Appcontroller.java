/*
 * Keeps a process-wide singleton set in onCreate and counts started activities to tell a return
 * from the background. The two static flags are read and cleared at that moment, so each one holds
 * back a single app-open ad.
 */
package com.bramevo.tikfollower;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ads.AdManager;
import ads.ApiConfig;
import app.api.ApiService;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: the Context that AppPreferences reads from, and the one ApiService of the app,
 * built on ApiConfig.baseUrl the first time it is asked for. It shows the app-open ad when the user
 * comes back to the app, unless the app was left for a link it opened or by back.
 */
public class Appcontroller extends Application {

    /**
     * Null until onCreate runs, so getInstance() returns null if it is called before the
     * application is created.
     */
    private static Appcontroller instance;

    /** Set when the user leaves the intro or the log-in screen with back. */
    public static boolean exitRequested;

    /** Set when a screen opens a link outside the app (custom tab, browser, store). */
    public static boolean externalLinkOpened;

    private ApiService apiService;

    /** The app's activities between onStart and onStop: 0 while the app is in the background. */
    private int startedActivities;

    public static Appcontroller getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the old count, so only the first activity started after
                // all were stopped (0 to 1) takes this branch; moving between screens starts the
                // new one before the old one stops (1 to 2), so no ad is shown then.
                if (startedActivities++ == 0) {
                    // The splash screen shows its own app-open ad on a fresh start.
                    if (!(activity instanceof SplashScreen) && !externalLinkOpened && !exitRequested)
                        AdManager.loadAppOpenAd(activity);
                    // Both flags are cleared on every return, whether or not an ad was shown, so
                    // the next return from the background shows the ad again.
                    externalLinkOpened = false;
                    exitRequested = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public ApiService getApiService() {
        // Built on first use and reused afterwards, so ApiConfig.baseUrl is read once; changing it
        // later has no effect on this service.
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(ApiConfig.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
