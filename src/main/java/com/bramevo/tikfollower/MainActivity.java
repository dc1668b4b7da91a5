package com.bramevo.tikfollower;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import ads.AppPreferences;
import app.adapter.FragmentListPagerAdapter;
import app.adapter.StringArrayAdapter;

import com.bramevo.tikfollower.Fragment.ProfilesFragment;
import com.bramevo.tikfollower.Screen.MoreApp;
import com.bramevo.tikfollower.Screen.Privacy_Web;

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

        ViewPager viewPager = (ViewPager) findViewById(R.id.main_pager);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ProfilesFragment());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    public void onDestroy() {
        if (currentActivity == this)
            currentActivity = null;
        super.onDestroy();
    }

    public static void openMenu() {
        final MainActivity activity = currentActivity;
        if (activity == null)
            return;
        String[] items = activity.getResources().getStringArray(R.array.main_menu_items);
        new AlertDialog.Builder(activity)
                .setAdapter(new StringArrayAdapter(activity, items), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            activity.startActivity(new Intent(activity, MoreApp.class));
                        } else if (which == 1) {
                            activity.startActivity(new Intent(activity, Privacy_Web.class));
                        } else {
                            AppPreferences.clearAll();
                            activity.startActivity(new Intent(activity, Learn_Activty.class));
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
