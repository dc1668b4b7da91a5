package com.bramevo.tikfollower.Screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MoreAppAdapter;
import app.api.ApiService;
import app.api.response.RecentAppsResponse;

import ads.AdManager;
import ads.AppPreferences;

import b.c.a.e_2;

import c.c.e.o;

import com.bramevo.tikfollower.R;

import i.d_2;
import i.s;

import java.util.ArrayList;
import java.util.List;

public class MoreApp extends e_2 {
    public List<RecentAppsResponse.MoreAppItem> apps;
    private ArrayList<RecentAppsResponse.MoreAppItem> appItems = new ArrayList<>();
    private i.b_2<o> pendingCall;

    public ApiService apiService;
    private RecyclerView appList;
    private LinearLayout headerLayout;
    private LinearLayout nativeLayout;
    private LinearLayout sideLayout;

    private void loadMoreApps() {
        AdManager.showLoadingDialog(this);
        new s.b_2().c("http://203.0.113.10/").b(i.x.a.a_2.f()).f().g(ApiService.class).getRecentApps().o(new d_2<RecentAppsResponse>() {
            @Override
            public void b(i.b_2<RecentAppsResponse> call, i.r<RecentAppsResponse> response) {
                AdManager.dismissLoadingDialog();
                List<RecentAppsResponse.MoreAppItem> itemList = response.a().getApps();
                apps = new ArrayList<>();
                if (itemList != null) {
                    for (int index = 0; index < itemList.size(); index++) {
                        RecentAppsResponse.MoreAppItem item = new RecentAppsResponse.MoreAppItem();
                        String title = response.a().getApps().get(index).getTitle();
                        String icon = response.a().getApps().get(index).getIcon();
                        String link = response.a().getApps().get(index).getLink();
                        String description = response.a().getApps().get(index).getDescription();
                        String packageName = response.a().getApps().get(index).getPackageName();

                        // The app itself is left out of the list
                        if (!packageName.equals(getPackageName())) {
                            item.setTitle(title);
                            item.setIcon(icon);
                            item.setLink(link);
                            item.setDescription(description);
                            item.setPackageName(packageName);
                            apps.add(item);
                        }

                        MoreAppAdapter adapter = new MoreAppAdapter(MoreApp.this, apps);
                        GridLayoutManager layoutManager = new GridLayoutManager(MoreApp.this, 3);
                        appList.setLayoutManager(layoutManager);
                        appList.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void a(i.b_2<RecentAppsResponse> call, Throwable t) {}
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitScreen.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(R.layout.X);
        getWindow().setFlags(1024, 1024);

        appList = (RecyclerView) findViewById(R.id.s4);
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.U3);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.V3);

        if (AppPreferences.isSplashAds()) {
            AdManager.showNativeAd(this, bottomLayout, topLayout);
        } else {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        loadMoreApps();
    }
}
