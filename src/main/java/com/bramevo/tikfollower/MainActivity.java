/*
 * Sets up a one-page ViewPager with ProfilesFragment and, on every creation, fetches the user's
 * settings to store keys and the balance in AppPreferences. The static currentActivity is set on
 * each resume and cleared only by that same instance's destroy, which lets openMenu, called from
 * elsewhere, build its dialog on the screen now shown. The last menu row wipes the preferences and
 * restarts at Learn_Activty.
 */
package com.bramevo.tikfollower;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import ads.AppPreferences;
import app.adapter.FragmentListPagerAdapter;
import app.adapter.StringArrayAdapter;
import app.api.response.SettingsResponse;

import com.bramevo.tikfollower.Fragment.ProfilesFragment;
import com.bramevo.tikfollower.Screen.MoreApp;
import com.bramevo.tikfollower.Screen.Privacy_Web;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main screen: holds ProfilesFragment and opens the app menu (more apps, privacy policy, log out).
 */
public class MainActivity extends AppCompatActivity {

    /** The main screen on display, for the static openMenu(). */
    public static MainActivity currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        currentActivity = this;

        ViewPager viewPager = findViewById(R.id.main_pager);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ProfilesFragment());
        viewPager.setAdapter(adapter);

        // The keys of the purchase and survey screens and the coin balance come with the user's settings.
        Appcontroller.getInstance().getApiService().getSettings(AppPreferences.getUserId()).enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
                // Only the HTTP status is checked here; a failed call or a non-2xx reply leaves
                // the values stored earlier unchanged.
                if (response.isSuccessful()) {
                    AppPreferences.setPublicKey(response.body().getSetting().getPublicKey());
                    AppPreferences.setQaKey(response.body().getSetting().getQaKey());
                    AppPreferences.setQsKey(response.body().getSetting().getQsKey());
                    AppPreferences.setQaCoin(response.body().getSetting().getQaCoin());
                    // The balance is replaced only when the setting's success string equals
                    // "true"; the four keys above are stored either way.
                    if (response.body().getSetting().getSuccess().equals("true"))
                        AppPreferences.setDiamond(response.body().getSetting().getCoin());
                }
            }

            @Override
            public void onFailure(Call<SettingsResponse> call, Throwable t) {
                Log.d("MainActivity", "settings failed: " + t.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on resume because another MainActivity instance may have taken the field since
        // this one was created.
        currentActivity = this;
    }

    /** Back leaves by way of More apps and the exit question. */
    @Override
    public void onBackPressed() {
        // This screen is not finished, so it stays below MoreApp, and ExitScreen's No can bring it
        // back with CLEAR_TOP.
        startActivity(new Intent(this, MoreApp.class));
    }

    @Override
    public void onDestroy() {
        // Compared first so that destroying an older instance does not clear the field a newer one
        // has already claimed.
        if (currentActivity == this)
            currentActivity = null;
        super.onDestroy();
    }

    public static void openMenu() {
        // Copied into a final local so the click listener keeps this activity even if the field
        // changes while the dialog is open; with no main screen on record the call does nothing.
        final MainActivity activity = currentActivity;
        if (activity == null)
            return;
        String[] items = activity.getResources().getStringArray(R.array.main_menu_items);
        new AlertDialog.Builder(activity)
                .setAdapter(new StringArrayAdapter(activity, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index in main_menu_items: 0 and 1 open screens, and any
                        // other row logs out.
                        if (which == 0) {
                            activity.startActivity(new Intent(activity, MoreApp.class));
                        } else if (which == 1) {
                            activity.startActivity(new Intent(activity, Privacy_Web.class));
                        } else {
                            // Preferences are cleared before Learn_Activty starts, and this screen
                            // finishes so back cannot return to it.
                            AppPreferences.clearAll();
                            activity.startActivity(new Intent(activity, Learn_Activty.class));
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
