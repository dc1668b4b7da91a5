/*
 * Fetches a list of other apps from the host in ApiConfig and shows them in a three-column grid,
 * leaving out the entry whose package name matches this app. onCreate shows a native ad in the top
 * and bottom containers when AppPreferences.isSplashAds() allows it and hides both otherwise, then
 * starts the load. Pressing back opens ExitScreen instead of finishing.
 */
package com.bramevo.tikfollower.Screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MoreAppAdapter;
import app.api.ApiService;
import app.api.response.RecentAppsResponse;

import ads.AdManager;
import ads.AppPreferences;
import ads.ApiConfig;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import com.bramevo.tikfollower.R;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.List;

public class MoreApp extends AppCompatActivity {
    public List<RecentAppsResponse.MoreAppItem> apps;
    private ArrayList<RecentAppsResponse.MoreAppItem> appItems = new ArrayList<>();
    private retrofit2.Call<JsonObject> pendingCall;

    public ApiService apiService;
    private RecyclerView appList;
    private LinearLayout headerLayout;
    private LinearLayout nativeLayout;
    private LinearLayout sideLayout;

    private void loadMoreApps() {
        AdManager.showLoadingDialog(this);
        // A new Retrofit client is built for this one call against ApiConfig.hostUrl(), and its
        // request is queued asynchronously; the callbacks run on the main thread.
        new Retrofit.Builder().baseUrl(ApiConfig.hostUrl()).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class).getRecentApps().enqueue(new Callback<RecentAppsResponse>() {
            @Override
            public void onResponse(retrofit2.Call<RecentAppsResponse> call, retrofit2.Response<RecentAppsResponse> response) {
                AdManager.dismissLoadingDialog();
                // Non-2xx: only the loading dialog is closed, and the grid stays empty.
                if (!response.isSuccessful()) return;
                List<RecentAppsResponse.MoreAppItem> itemList = response.body().getApps();
                apps = new ArrayList<>();
                // A null list leaves the grid without an adapter.
                if (itemList != null) {
                    for (int index = 0; index < itemList.size(); index++) {
                        RecentAppsResponse.MoreAppItem item = new RecentAppsResponse.MoreAppItem();
                        String title = response.body().getApps().get(index).getTitle();
                        String icon = response.body().getApps().get(index).getIcon();
                        String link = response.body().getApps().get(index).getLink();
                        String description = response.body().getApps().get(index).getDescription();
                        String packageName = response.body().getApps().get(index).getPackageName();

                        // The app itself is left out of the list
                        if (!packageName.equals(getPackageName())) {
                            item.setTitle(title);
                            item.setIcon(icon);
                            item.setLink(link);
                            item.setDescription(description);
                            item.setPackageName(packageName);
                            apps.add(item);
                        }

                        // The adapter and layout manager are set again on each pass, so after the
                        // loop the grid shows every kept item. If the only entry is this app's
                        // own, it shows an empty list.
                        MoreAppAdapter adapter = new MoreAppAdapter(MoreApp.this, apps);
                        GridLayoutManager layoutManager = new GridLayoutManager(MoreApp.this, 3);
                        appList.setLayoutManager(layoutManager);
                        appList.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RecentAppsResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens ExitScreen; this activity is not finished by it.
        startActivity(new Intent(this, ExitScreen.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.X);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        appList = findViewById(R.id.s4);
        LinearLayout topLayout = findViewById(R.id.U3);
        LinearLayout bottomLayout = findViewById(R.id.V3);

        if (AppPreferences.isSplashAds()) {
            AdManager.showNativeAd(this, bottomLayout, topLayout);
        } else {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        loadMoreApps();
    }
}
