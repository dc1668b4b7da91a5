/*
 * Fetches the users linked to the current user's shares from the user_share/<userId> path and
 * shows them as cards; tapping a card opens that user's link with an ACTION_VIEW intent. onCreate
 * sets up the banner ad, the balance text and the list, then runs checkConnectionAndLoad, which
 * either fetches or shows a Retry/No alert, and Retry loops back through the same check. A
 * response is used only when HTTP succeeds and its success field equals the string "true";
 * otherwise a toast is shown and the list keeps what it had. The quiz banner and the promo counter
 * work as on GetShareScreen, using the same static counter in AdManager.
 */
package com.bramevo.tikfollower.Screen.GetShare;

import android.annotation.SuppressLint;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.AppPreferences;
import ads.RecyclerItemClickListener;

import app.adapter.UserCardAdapter;
import app.api.response.ShareResponse;
import app.api.response.ShareResponse.ShareUser;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class Get_Share_List extends AppCompatActivity implements View.OnClickListener {
    @SuppressLint("SetTextI18n")
    public TextView diamondsText;

    private LinearLayout adContainer;
    public String[] shareTypes = {"sp", "ps", "spsp"};

    public ImageView backButton;
    public RecyclerView shareList;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Null until a successful load; replaced with a new list on each one, and row taps index into
     * it.
     */
    public List<ShareUser> shareUsers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.P);

        adContainer = findViewById(R.id.T3);
        TextView adLabel = findViewById(R.id.u7);
        AdManager.showBanner(Get_Share_List.this, adContainer, adLabel);


        RelativeLayout topBar = findViewById(R.id.I5);
        diamondsText = findViewById(R.id.y7);
        backButton = findViewById(R.id.S0);
        shareList = findViewById(R.id.H5);

        // There is no onResume here, so this shows the value read when the activity was created.
        diamondsText.setText(AppPreferences.getDiamond());

        layoutManager = new LinearLayoutManager(this);
        shareList.setLayoutManager(layoutManager);

        checkConnectionAndLoad();

        shareList.addOnItemTouchListener(new RecyclerItemClickListener(this, shareList ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, final int position) {

                // The row's link is used as given and opened by whichever app handles ACTION_VIEW
                // for it.
                String link = shareUsers.get(position).getUserLink();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(intent);

            }

            @Override public void onItemLongClick(View view, int position) {}
        }));


        backButton.setOnClickListener(this);

        ImageView quizBanner = findViewById(R.id.M2);
        com.bumptech.glide.Glide.with(Get_Share_List.this).load(R.drawable.Y1).into(quizBanner);
        quizBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPreferences.getQuizLink() != null) {
                    // Set before the launch, so it stays set even when Chrome is missing and the
                    // catch runs.
                    Appcontroller.externalLinkOpened = true;
                    // Open the quiz link in a Chrome custom tab
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // The SESSION extra with a null binder makes this a Custom Tabs request;
                    // setPackage limits it to Chrome, so without Chrome the launch throws and a
                    // toast is shown.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                            getResources().getColor(R.color.X));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Get_Share_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Get_Share_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Show the promo dialog once the open counter reaches the configured value
        if(AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(Get_Share_List.this);
        } else {
            AdManager.promoOpenCount++;
        }
    }

    @SuppressLint("SetTextI18n")
    private void loadShareList() {
        AdManager.showLoadingDialog(Get_Share_List.this);
        // The path is built from the stored user id, so each user gets their own list.
        Appcontroller.getInstance().getApiService().fetchUserList("user_share/" + AppPreferences.getUserId()).enqueue(new Callback<ShareResponse>() {
            @Override
            public void onFailure(Call<ShareResponse> call, Throwable th) {
                // On this path the loading dialog closes, and a message is shown.
                AdManager.dismissLoadingDialog();
                Toast.makeText(Get_Share_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ShareResponse> call, final Response<ShareResponse> response) {
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    // The field is compared as a case-sensitive string: "true" passes, while
                    // "True" or "1" takes the message branch.
                    boolean success = response.body().getSuccess().equals("true");
                    if (success) {
                        List<ShareUser> list = response.body().getShare();
                        shareUsers = new ArrayList<>();
                        // Each entry's id, link, name and profile are copied into a new ShareUser;
                        // all server entries are kept, in order.
                        for (int i = 0; i < list.size(); i++) {
                            ShareUser shareUser = new ShareUser();

                            String userId = response.body().getShare().get(i).getUserId();
                            String userLink = response.body().getShare().get(i).getUserLink();
                            String fullname = response.body().getShare().get(i).getFullname();
                            String profile = response.body().getShare().get(i).getProfile();

                            shareUser.setUserId(userId);
                            shareUser.setUserLink(userLink);
                            shareUser.setFullname(fullname);
                            shareUser.setProfile(profile);

                            shareUsers.add(shareUser);
                        }


                        // A new adapter over the new list on each successful load.
                        UserCardAdapter shareAdapter = new UserCardAdapter(Get_Share_List.this, shareUsers);
                        shareList.setAdapter(shareAdapter);

                    } else {
                        // Concatenating with "" means a null message shows as the text null rather
                        // than throwing.
                        Toast.makeText(Get_Share_List.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx response only shows a toast; the current list stays.
                    Toast.makeText(Get_Share_List.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public static void retryLoad(Get_Share_List activity) {
        activity.checkConnectionAndLoad();
    }

    private void checkConnectionAndLoad() {
        // Checked on the first load and on every Retry.
        boolean isConnected = AdManager.isNetworkAvailable(Get_Share_List.this);
        if (isConnected) {
            Log.d("test_check","start check");
            loadShareList();
        } else {
            try {
                showNetworkErrorDialog(getResources().getString(R.string.N),
                        getResources().getString(R.string.v0),
                        "Retry");
            } catch (NumberFormatException e) {}
        }
    }

    private void showNetworkErrorDialog(String header, String message, String ok) {
        new androidx.appcompat.app.AlertDialog.Builder(Get_Share_List.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(header)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Goes back through the network check, which either fetches or shows this
                        // alert again.
                        retryLoad(Get_Share_List.this);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes this activity and those below it in the task that share its
                        // affinity.
                        finishAffinity();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view that uses this activity as its click listener.
        if (view == backButton) {
            Get_Share_List.this.onBackPressed();
        }
    }

}
