/*
 * Shows the user's profile from values cached in AppPreferences and refreshes them on every
 * resume. The refresh runs ProfileLoadTask, which fetches a page with Jsoup off the main thread
 * and reads a JSON block embedded in it. The task writes the parsed fields to AppPreferences and,
 * back on the main thread, rebinds the views from those preferences. When the network is
 * unavailable, a non-cancelable dialog offers a retry or closes the app. Each of the six action
 * buttons records a selectedIndex and opens the matching activity, first showing an interstitial
 * whenever the static AdManager.adCounter, shared with other screens, has reached the limit from
 * AppPreferences.
 */
package com.bramevo.tikfollower.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;

import ads.AdManager;
import ads.AppPreferences;

import com.bumptech.glide.Glide;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.MainActivity;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.Purchase_Screen;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its views are held in static fields, so whichever instance last ran bindViews owns the views
 * that other code reads through the class.
 */
public class ProfilesFragment extends Fragment {

    private ImageView chromeButton;
    private LinearLayout followersButton, likesButton, viewsButton, sharesButton, earnsButton, purchaseButton;
    private ImageView menuButton;
    public FrameLayout containerA,containerB;

    public LinearLayout headerLayout, followersLayout, followingLayout, footerLayout;

    public View rootView;
    public String[] tabNames;
    /**
     * Static and reassigned in every onCreateView, so it holds the context of the most recently
     * created view.
     */
    public static Context appContext;
    public String shareText = "Want you free like and followers? Download this app : ";

    public static TextView uniqueIdView;
    public static CircleImageView avatarView;
    public static TextView nicknameView;
    public static TextView followingView, followersView, heartsView;


    /**
     * Filled by loadProfile on a worker thread and read by ProfileLoadTask.onPostExecute on the
     * main thread; values from an earlier load stay here until a later parse replaces them.
     */
    public String uniqueId, followingCount, followerCount, heartCount, nickname;
    /**
     * Stays set after a successful fetch, and a later failed fetch leaves the earlier document in
     * place.
     */
    public Document profileDocument = null;

    public String avatarUrl;
    /**
     * Index of the screen to open, 0 for followers through 5 for purchase; every click handler
     * writes it just before openSelectedScreen reads it.
     */
    public int selectedIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // parent itself.
        rootView = inflater.inflate(R.layout.C1, parent, false);
        appContext = getContext();
        // Bind all views
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // Re-bind views
        bindViews(rootView);
        // Runs after the views are bound with cached values, so the last known profile shows while
        // the load runs. It also runs when returning from any screen a button opened, so every
        // return refetches the profile.
        retryConnectionFrom(this);
        super.onResume();
    }


    /**
     * Static entry that ProfileLoadTask uses to rebind the views after a load.
     */
    public static void bindViewsFrom(ProfilesFragment fragment, View view) {
        fragment.bindViews(view);
    }

    /**
     * Every displayed value is read from AppPreferences rather than from the parsed fields, so the
     * screen shows the same data whether this runs at creation, on resume or after a load. Each
     * call sets all listeners anew, replacing the ones set before.
     */
    private void bindViews(View view) {

        avatarView = view.findViewById(R.id.k8);
        uniqueIdView = view.findViewById(R.id.b8);

        // View counts
        followingView = view.findViewById(R.id.B7);
        followersView = view.findViewById(R.id.A7);
        heartsView = view.findViewById(R.id.D7);

        nicknameView = view.findViewById(R.id.y7);

// Header layout and buttons
        headerLayout = view.findViewById(R.id.l4);
        chromeButton = view.findViewById(R.id.M2);
        menuButton = view.findViewById(R.id.Q2);

// Action buttons
        followersButton = view.findViewById(R.id.w3);
        likesButton = view.findViewById(R.id.E3);
        viewsButton = view.findViewById(R.id.p3);
        sharesButton = view.findViewById(R.id.N3);
        earnsButton = view.findViewById(R.id.v3);
        purchaseButton = view.findViewById(R.id.J3);

// Footer
        footerLayout = view.findViewById(R.id.N5);

        chromeButton = view.findViewById(R.id.M2);

        // Load icon
        Glide.with(getActivity())
                .load(R.drawable.X1)
                .into(chromeButton); // Load into ImageView

        // Set click listener
        chromeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null link shows a toast instead of opening a page.
                if (AppPreferences.getQuizLink() != null) {
                    Appcontroller.externalLinkOpened = true;  // Keep track of app controller state
                    String url = AppPreferences.getQuizLink(); // Webpage URL

                    // Build CustomTabs Intent
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // Putting the session key, even with a null binder, marks the intent as a
                    // custom tabs request, so a supporting browser opens the page in a tab styled
                    // by the extras below.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);

                    // Customize the CustomTabs toolbar color
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getActivity().getResources().getColor(R.color.X));

                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",true);

                    // Set Chrome package
                    intent.setPackage("com.android.chrome");

                    // Set the URL to open
                    intent.setData(Uri.parse(url));

                    // Start activity
                    startActivity(intent, null);

                } else {
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });



        // The menu opens through a static call on MainActivity, so no reference to the host
        // activity is needed.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.openMenu();
            }
        });

        nicknameView.setText(AppPreferences.getNickName());

        // An empty stored user name shows the placeholder "@UserName" rather than a bare "@".
        if(AppPreferences.getUserName().equals("")){
            uniqueIdView.setText("@UserName");
        }else {
            uniqueIdView.setText("@"+AppPreferences.getUserName());
        }

        // The counts are shown as the stored strings, exactly as they were parsed, with no number
        // formatting.
        followingView.setText(AppPreferences.getFollowing());
        followersView.setText(AppPreferences.getFollower());
        heartsView.setText(AppPreferences.getHearts());

        // The avatar comes from the stored URL, so it changes only after a load has saved a new
        // one.
        Glide.with(getContext())
                .load(AppPreferences.getProfileUrl())
                .into(avatarView);


        Log.d("spp", "refresh");


        // The same ad gating runs in all six handlers. With getAdsClick() returning 3, taps that
        // find the counter at 0, 1 and 2 increment it and open the screen at once. The fourth tap
        // finds 3, resets the counter to 0 and shows an interstitial, so an ad comes on every
        // fourth tap. The counter lives in AdManager, so taps on other screens count toward the
        // same ad.
        followersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle button click
                if (AdManager.adCounter == AppPreferences.getAdsClick()){
                    AdManager.adCounter = 0;
                    AdManager.interstitialContext = getContext();
                    AdManager.showInterstitial(new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed(boolean adClosed) {
                            // The adClosed flag is not read; the screen opens whenever the
                            // callback fires.
                            selectedIndex = 0;
                            openScreenFrom(ProfilesFragment.this);
                        }
                    });
                }else {
                    AdManager.adCounter++;
                    selectedIndex = 0;
                    openScreenFrom(ProfilesFragment.this);
                }
            }
        });

        likesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Handle button click
                if (AdManager.adCounter == AppPreferences.getAdsClick()){
                    AdManager.adCounter = 0;
                    AdManager.interstitialContext = getContext();
                    AdManager.showInterstitial(new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed(boolean adClosed) {
                            selectedIndex = 1;
                            openScreenFrom(ProfilesFragment.this);
                        }
                    });
                }else {
                    AdManager.adCounter++;
                    selectedIndex = 1;
                    openScreenFrom(ProfilesFragment.this);
                }
            }
        });

        viewsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Handle button click
                if (AdManager.adCounter == AppPreferences.getAdsClick()){
                    AdManager.adCounter = 0;
                    AdManager.interstitialContext = getContext();
                    AdManager.showInterstitial(new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed(boolean adClosed) {
                            selectedIndex = 2;
                            openScreenFrom(ProfilesFragment.this);
                        }
                    });
                }else {
                    AdManager.adCounter++;
                    selectedIndex = 2;
                    openScreenFrom(ProfilesFragment.this);
                }

            }
        });

        sharesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Handle button click
                if (AdManager.adCounter == AppPreferences.getAdsClick()){
                    AdManager.adCounter = 0;
                    AdManager.interstitialContext = getContext();
                    AdManager.showInterstitial(new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed(boolean adClosed) {
                            selectedIndex = 3;
                            openScreenFrom(ProfilesFragment.this);
                        }
                    });
                }else {
                    AdManager.adCounter++;
                    selectedIndex = 3;
                    openScreenFrom(ProfilesFragment.this);
                }

            }
        });

        earnsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Handle button click
                if (AdManager.adCounter == AppPreferences.getAdsClick()){
                    AdManager.adCounter = 0;
                    AdManager.interstitialContext = getContext();
                    AdManager.showInterstitial(new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed(boolean adClosed) {
                            selectedIndex = 4;
                            openScreenFrom(ProfilesFragment.this);
                        }
                    });
                }else {
                    AdManager.adCounter++;
                    selectedIndex = 4;
                    openScreenFrom(ProfilesFragment.this);
                }
            }
        });

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Handle button click
                if (AdManager.adCounter == AppPreferences.getAdsClick()){
                    AdManager.adCounter = 0;
                    AdManager.interstitialContext = getContext();
                    AdManager.showInterstitial(new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed(boolean adClosed) {
                            selectedIndex = 5;
                            openScreenFrom(ProfilesFragment.this);
                        }
                    });
                }else {
                    AdManager.adCounter++;
                    selectedIndex = 5;
                    openScreenFrom(ProfilesFragment.this);
                }
            }
        });

    }

    /**
     * Shows a loading dialog, loads the profile on a worker thread, then stores and displays the
     * result. It is an inner class so it can read the fragment's parsed fields.
     */
    public class ProfileLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * The lint check is silenced because loadProfile runs here, off the main thread; it
         * touches only fields and AppPreferences, never views.
         */
        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Any exception from the fetch or the parse is printed and dropped, so
                // onPostExecute still runs and dismisses the loading dialog.
                loadProfileFrom(ProfilesFragment.this, AppPreferences.getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Dismissed before the checks below, so the dialog closes whether or not the load
            // worked.
            AdManager.dismissLoadingDialog();
            // Parsed fields are stored and the views rebound only when a page was fetched and read.
            // Otherwise the views keep their cached values.
            if (profileDocument != null && heartCount != null) {
                AppPreferences.setNickName(nickname);
                AppPreferences.setUserName(uniqueId);
                AppPreferences.setFollowing(followingCount);
                AppPreferences.setFollower(followerCount);
                AppPreferences.setHearts(heartCount);
                AppPreferences.setProfileUrl(avatarUrl);

                // A fragment detached meanwhile has no screen to rebind.
                if (isAdded())
                    bindViewsFrom(ProfilesFragment.this, rootView);
            }
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog stays up for the whole
            // fetch.
            AdManager.showLoadingDialog(getActivity());
        }
    }

    private void checkConnection() {
        // When offline, no task starts and no loading dialog appears; the retry dialog is shown
        // instead.
        if (AdManager.isNetworkAvailable(getActivity())) {
            Log.d("test_check","start check");
            new ProfileLoadTask().execute();

        } else {
            try {
                showRetryDialog(getResources().getString(R.string.N),getResources().getString(R.string.v0),"Retry");
            }catch (NumberFormatException e){

            }

        }
    }

    private void showRetryDialog(String title,String message,String btntxt) {
        // Not cancelable, so the user has to pick one of the two buttons.
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(btntxt, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Checks the network again; if it is still offline, another retry dialog
                        // appears.
                        retryConnectionFrom(ProfilesFragment.this);
                    }})
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // finishAffinity closes the host activity and the activities below it in
                        // the same task.
                        getActivity().finishAffinity();
                    }
                }).show();
    }


    public static void retryConnectionFrom(ProfilesFragment fragment) {
        fragment.checkConnection();
    }

    /**
     * Static entry called from ProfileLoadTask.doInBackground.
     */
    public static void loadProfileFrom(ProfilesFragment fragment, String url) {
        fragment.loadProfile(url);
    }


    /*------- Parse Profile Details ------ */
    private void loadProfile(String url) {
        try {
            // ignoreContentType makes Jsoup parse responses that are not HTML instead of throwing.
            // An IOException leaves profileDocument as it was.
            profileDocument = Jsoup.connect(url).ignoreContentType(true).get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (profileDocument != null) {
            // Takes the raw text of the element with id __NEXT_DATA__; that text is the JSON
            // parsed below.
            String profileJson = profileDocument.getElementById("__NEXT_DATA__").data();


            try {
                // Each field walks props.pageProps.userInfo, then user or stats. get().toString()
                // turns numbers into text, so a follower count of 1200 is stored as "1200". A
                // missing key throws JSONException at that field, so the fields before it are
                // updated and the ones after it keep their old values.
                JSONObject dataJson = new JSONObject(profileJson);

                // Extracting the desired fields from "userInfo"
                uniqueId = dataJson.getJSONObject("props").getJSONObject("pageProps").getJSONObject("userInfo").getJSONObject("user").get("uniqueId").toString();
                nickname = dataJson.getJSONObject("props").getJSONObject("pageProps").getJSONObject("userInfo").getJSONObject("user").get("nickname").toString();
                avatarUrl = dataJson.getJSONObject("props").getJSONObject("pageProps").getJSONObject("userInfo").getJSONObject("user").get("avatarThumb").toString();

                // Extracting the desired fields from "stats"
                followingCount = dataJson.getJSONObject("props").getJSONObject("pageProps").getJSONObject("userInfo").getJSONObject("stats").get("followingCount").toString();
                followerCount = dataJson.getJSONObject("props").getJSONObject("pageProps").getJSONObject("userInfo").getJSONObject("stats").get("followerCount").toString();
                heartCount = dataJson.getJSONObject("props").getJSONObject("pageProps").getJSONObject("userInfo").getJSONObject("stats").get("heartCount").toString();

                // Reached only when all six fields parsed, since any JSONException skips these
                // lines. onPostExecute saves the fields again on the main thread.
                AppPreferences.setNickName(nickname);
                AppPreferences.setUserName(uniqueId);
                AppPreferences.setProfileUrl(avatarUrl);
                AppPreferences.setFollower(followerCount);
                AppPreferences.setFollowing(followingCount);
                AppPreferences.setHearts(heartCount);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("cookies", "name  = " + avatarUrl);

            Log.d("cookies", "name  = " + nickname);
            Log.d("cookies", "Follower  = " + followerCount);
            Log.d("cookies", "Following  = " + followingCount);
            Log.d("cookies", "Hearts  = " + heartCount);


        }
    }

    private void openSelectedScreen() {
        // Starts the activity for the chosen index with an explicit intent; an index outside 0 to
        // 5 opens nothing.
        if (selectedIndex == 0) {
            // Get Followers
            Intent i = new Intent(getContext(), FollowersFragment.class);
            startActivity(i);
        } else if (selectedIndex == 1) {
            // Get Likes
            Intent i = new Intent(getContext(), LikesFragment.class);
            startActivity(i);
        } else if (selectedIndex == 2) {
            // Get Views
            Intent i = new Intent(getContext(), ViewFragment.class);
            startActivity(i);
        } else if (selectedIndex == 3) {
            // Get Shares
            Intent i = new Intent(getContext(), SharesFragment.class);
            startActivity(i);
        } else if (selectedIndex == 4) {
            // Earn
            Intent i = new Intent(getContext(), EarnsFragment.class);
            startActivity(i);
        } else if (selectedIndex == 5) {
            // Purchase
            Intent i = new Intent(getContext(), Purchase_Screen.class);
            startActivity(i);
        }
    }

    /**
     * Static entry used by the click handlers and the ad callbacks.
     */
    public static void openScreenFrom(ProfilesFragment fragment) {
        fragment.openSelectedScreen();
    }

}
