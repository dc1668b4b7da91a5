package com.bramevo.tikfollower;

import android.app.Application;

import ads.ApiConfig;
import app.api.ApiService;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: the Context that AppPreferences reads from, and the one ApiService of the app,
 * built on ApiConfig.baseUrl the first time it is asked for.
 */
public class Appcontroller extends Application {

    private static Appcontroller instance;

    /** Set when the user leaves the intro or the log-in screen with back. */
    public static boolean exitRequested;

    /** Set when a screen opens a link outside the app (custom tab, browser, store). */
    public static boolean externalLinkOpened;

    private ApiService apiService;

    public static Appcontroller getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public ApiService getApiService() {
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
