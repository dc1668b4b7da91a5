/*
 * Lists the accounts returned for the current user's following request and opens a tapped entry's
 * profile URL with an ACTION_VIEW intent. onCreate sets up the banner, balance text, list and
 * quiz-link image, then calls loadIfConnected. That method either runs fetchFollowers or shows a
 * retry dialog whose Retry button calls loadIfConnected again. fetchFollowers rebuilds the
 * followers field only when the response succeeds and its status string equals "true", and the
 * item click handler reads that field by position. The promo open counter in AdManager is static
 * and shared with the comments screen.
 */
package com.bramevo.tikfollower.Screen.GetFollowers;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ads.AdManager;
import ads.AppPreferences;
import ads.RecyclerItemClickListener;

import app.adapter.FollowersAdapter;
import app.api.response.AnnouncementResponse;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class GetFollowersList extends AppCompatActivity implements View.OnClickListener {
    public TextView diamondsText;
    public RecyclerView followersList;
    public ImageView backButton;
    /**
     * The same list instance is handed to FollowersAdapter, so adapter positions line up with
     * indexes here.
     */
    public List<AnnouncementResponse.FollowerItem> followers;
    public String[] modes = {"sp", "ps", "spsp"};
    public RecyclerView.LayoutManager layoutManager;
    private LinearLayout bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both window changes come before setContentView, because requesting a window feature
        // after content is set throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.N);
        bannerContainer = findViewById(R.id.T3);
        TextView placeholder = findViewById(R.id.u7);
        AdManager.showBanner(this, bannerContainer, placeholder);
        RelativeLayout rl = findViewById(R.id.I5);

        diamondsText = findViewById(R.id.y7);
        backButton = findViewById(R.id.S0);
        followersList = findViewById(R.id.A5);
        // The balance is only displayed here, never parsed, and it is not refreshed on resume.
        diamondsText.setText(AppPreferences.getDiamond());
        layoutManager = new LinearLayoutManager(this);
        followersList.setLayoutManager(layoutManager);

        // The fetch is asynchronous, so the click listener below is attached before any data
        // arrives.
        loadIfConnected();

        followersList.addOnItemTouchListener(new RecyclerItemClickListener(GetFollowersList.this, followersList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The profile URL stored for the tapped row is parsed and handed to whichever app
                // handles ACTION_VIEW for it.
                String profileUrl = followers.get(position).getProfileUrl();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(profileUrl)));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        backButton.setOnClickListener(this);

        ImageView quizImage = findViewById(R.id.M2);

        Glide.with(this)
                .load(R.drawable.Y1)
                .into(quizImage);

        // Only a non-null stored link is opened; otherwise a toast is shown.
        quizImage.setOnClickListener(v -> {
            //// To open link using Custom Chrome Tabs.
            if (AppPreferences.getQuizLink() != null) {
                Appcontroller.externalLinkOpened = true;
                Intent chromeIntent = new Intent(Intent.ACTION_VIEW);
                Bundle extras = new Bundle();
                // A null SESSION binder marks this as a custom-tab request with no bound session.
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                chromeIntent.putExtras(extras);
                chromeIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.X));
                chromeIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // Pinning the intent to one browser package makes startActivity throw
                // ActivityNotFoundException when that package is absent, and the catch shows a
                // toast.
                chromeIntent.setPackage("com.android.chrome");
                chromeIntent.setData(Uri.parse(AppPreferences.getQuizLink()));
                try {
                    startActivity(chromeIntent, null);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(GetFollowersList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GetFollowersList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
        // The promo dialog is shown once the open counter reaches the configured value.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            // Resetting to 0 starts the count over, so with a configured value of 1 the dialog
            // shows on every second open of either screen.
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        } else {
            AdManager.promoOpenCount = AdManager.promoOpenCount + 1;
        }

    }

    /**
     * The request path is built by appending the stored user id to "following/", so an id of 42
     * requests following/42.
     */
    private void fetchFollowers() {
        AdManager.showLoadingDialog(this);
        Appcontroller.getInstance().getApiService().fetchAnnouncements("following/" + AppPreferences.getUserId()).enqueue(new Callback<AnnouncementResponse>() {
            @Override
            public void onResponse(Call<AnnouncementResponse> call, Response<AnnouncementResponse> response) {
                // The loading dialog is closed on every response before the result is checked.
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    // HTTP success is not enough: the body's status must be the string "true",
                    // otherwise the body's message is shown.
                    if (response.body().getStatus().equals("true")) {
                        List<AnnouncementResponse.FollowerItem> temp = response.body().getData();
                        // A fresh list replaces followers on each success, so a retry never
                        // appends to earlier results.
                        followers = new ArrayList<>();

                        for (int i = 0; i < temp.size(); i++) {
                            // Each entry is copied into a new item holding username, profile URL,
                            // user id and image, read back from the body by index.
                            AnnouncementResponse.FollowerItem followerItem = new AnnouncementResponse.FollowerItem();
                            String username = response.body().getData().get(i).getUsername();
                            String profileUrl = response.body().getData().get(i).getProfileUrl();
                            String userId = response.body().getData().get(i).getUserId();
                            String image = response.body().getData().get(i).getImage();

                            followerItem.setUsername(username);
                            followerItem.setProfileUrl(profileUrl);
                            followerItem.setUserId(userId);
                            followerItem.setImage(image);
                            followers.add(followerItem);

                        }

                        // A new adapter is set on each successful load instead of updating the
                        // previous one.
                        FollowersAdapter myAdapter = new FollowersAdapter(GetFollowersList.this, followers);
                        followersList.setAdapter(myAdapter);
                    } else {
                        // Concatenating with an empty string shows a null message as the text null
                        // rather than failing.
                        Toast.makeText(GetFollowersList.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(GetFollowersList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AnnouncementResponse> call, Throwable t) {
                // A failure closes the loading dialog and shows a message; no retry is
                // offered.
                AdManager.dismissLoadingDialog();
                Toast.makeText(GetFollowersList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by the retry dialog's positive button, so each Retry checks connectivity again before
     * fetching.
     */
    public static void retryLoad(GetFollowersList screen) {
        screen.loadIfConnected();
    }

    /**
     * With no network, no request is made and a non-cancelable retry dialog is shown instead.
     */
    private void loadIfConnected() {
        if (AdManager.isNetworkAvailable(this)) {
            Log.d("test_check", "start check");
            fetchFollowers();
        } else {
            try {
                showRetryDialog(getResources().getString(R.string.N), getResources().getString(R.string.v0), "Retry");
            } catch (NumberFormatException ex) {
            }
        }
    }

    /**
     * Non-cancelable alert: the positive button retries the load, and "No" calls finishAffinity,
     * which finishes this activity together with those below it in the task that share its
     * affinity.
     */
    private void showRetryDialog(String title, String msg, String btnTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(btnTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        retryLoad(GetFollowersList.this);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finishAffinity();
                    }
                }).show();
    }


    @Override
    public void onClick(View view) {
        // The back arrow is the only view registered with this listener, and any other view is
        // ignored.
        if (view == backButton)
            onBackPressed();
    }
}
