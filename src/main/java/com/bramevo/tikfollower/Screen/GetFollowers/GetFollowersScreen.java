/*
 * Shows a list of follower packages priced in diamonds, lets the user spend diamonds on one, and
 * then moves on to a share screen. onCreate copies the stored diamond balance into both the header
 * text and userDiamonds, checks the network, and loadFollowers fills followers with the server's
 * type 2 items and binds them to the RecyclerView. A row tap stores that row's count and price in
 * followerCount and requiredDiamonds, which the confirm dialog's yes button hands to
 * sendFollowRequest. A successful reply updates the stored balance and leads through an
 * interstitial to ShareAppScreen. The dialog field is reassigned by each confirm or result dialog,
 * and their button listeners dismiss whichever dialog it holds at click time.
 */
package com.bramevo.tikfollower.Screen.GetFollowers;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import app.common.core.adapter.FollowersAdapter;
import app.api.response.CommentsResponse;
import app.api.response.FollowerRequestResponse;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;
import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.GetLikes.ShareAppScreen;
import com.bramevo.tikfollower.SplashScreen;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the back button; the quiz image and dialog buttons use
 * their own anonymous listeners.
 */
public class GetFollowersScreen extends AppCompatActivity implements View.OnClickListener {
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView followersList;

    public String[] productCodes = {"sp", "ps", "spsp"};

    /**
     * requiredDiamonds and followerCount are written by a row tap and read later by
     * sendFollowRequest. userDiamonds mirrors the stored balance and is refreshed in onCreate,
     * onResume and after a successful request.
     */
    public int requiredDiamonds,userDiamonds,spareCount;
    public String followerCount;

    /**
     * Stays null until the first successful load, and each successful load replaces it with a new
     * list holding only type 2 items.
     */
    public List<CommentsResponse.CommentItem> followers;
    public Dialog dialog;
    public TextView diamondsText;
    public ImageView backButton;

    // Banner ad container
    private LinearLayout adContainer;

    private String screenTag = "Get_Followers";
    /**
     * Empty until showRewardedAd fills it from preferences or the string resource; initUnityAds
     * reads it, so showRewardedAd must assign it first.
     */
    public String gameId = "";
    ///////////////////////////////////////Start Up logic//////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature and the fullscreen flag must both come before setContentView,
        // because Android rejects window feature requests once content has been added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_get_followers_screen);

        diamondsText = findViewById(R.id.diamond_count);
        backButton = findViewById(R.id.bbutton_id);
        followersList = findViewById(R.id.followers_list);

        diamondsText.setText(AppPreferences.getDiamond());
        // The stored balance must be a plain decimal integer string, since Integer.parseInt throws
        // NumberFormatException on anything else.
        userDiamonds = Integer.parseInt(AppPreferences.getDiamond());

        layoutManager = new LinearLayoutManager(this);

        followersList.setLayoutManager(layoutManager);

        // আপনার activity-তে container void findViewById করে নিন
        adContainer = findViewById(R.id.ad_container);
        TextView adLabel = findViewById(R.id.ad_label);

        // Banner দেখানো (AdManager handles everything)
        AdManager.showBanner(this, adContainer, adLabel);

        RelativeLayout mainLayout = findViewById(R.id.main_layout);

        // check connection and load data safely
        checkConnectionAndLoad();

        // Row taps are caught by a touch listener on the RecyclerView rather than inside
        // FollowersAdapter; only onItemClick acts, and long presses do nothing.
        followersList.addOnItemTouchListener(new RecyclerItemClickListener(this, followersList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Users who skipped login are sent to Login_Screen with Types set to skip instead
                // of being allowed to buy.
                if(AppPreferences.getSkipLogin()){
                    Intent loginAction = new Intent(GetFollowersScreen.this, Login_Screen.class);
                    loginAction.putExtra("Types","skip");
                    startActivity(loginAction);
                }else{
                    // The test is the same as position != followers.size(), so a position one past
                    // the last package is ignored. For example, with 3 packages, positions 0 to 2
                    // go on to the price check and position 3 does nothing.
                    if (followers.size() + 1 != position + 1) {
                        // Prices arrive as strings and are parsed here, so a non-numeric diamonds
                        // value throws NumberFormatException.
                        requiredDiamonds = Integer.parseInt(followers.get(position).getDiamonds());
                        followerCount = followers.get(position).getCount();

                        // An equal balance is enough. With 100 diamonds, a price of 100 opens the
                        // confirm dialog, while a price of 101 opens the result dialog with
                        // success false, whose OK button leads to Purchase_Screen.
                        if (requiredDiamonds > userDiamonds) {
                            showResultDialog("You have not sufficient diamonds, please collect more diamonds",false);
                        } else {
                            showConfirmDialog("Are you sure want to get "+followerCount+" followers?");
                        }
                    }
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        backButton.setOnClickListener(this);

        ImageView quizImage = findViewById(R.id.quiz_view);

        com.bumptech.glide.Glide.with(this).load(R.drawable.quiz_banner).into(quizImage);

        quizImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a null link is rejected here; an empty string still goes on to build and
                // launch the intent.
                if(AppPreferences.getQuizLink() != null){

                    // Sets a static flag on Appcontroller before the browser is launched, so that
                    // other code can see that an external link was opened.
                    Appcontroller.externalLinkOpened = true;

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // These extras follow the Custom Tabs intent keys. A null session binder plus
                    // a toolbar colour ask a supporting browser to open the link as a custom tab.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.purple_200));

                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                    // The intent is bound to one browser package; if that package is missing,
                    // startActivity throws ActivityNotFoundException and the catch below shows a
                    // toast.
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(GetFollowersScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(GetFollowersScreen.this,"Something went wrong!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // AdManager.promoOpenCount is a static counter compared with a configured value. For
        // example, with a value of 2 and the counter starting at 0, the first two visits raise it
        // to 1 and then 2, and the third visit shows the promo and resets it to 0.
        if(AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()){

            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);


        }else{
           AdManager.promoOpenCount +=1;
        }


    }

    /**
     * If the network is available, this loads the list. Otherwise the retry dialog's Retry button
     * calls this method again, so the check repeats until a connection is found or the user taps
     * No.
     */
    private void checkConnectionAndLoad() {
        if (AdManager.isNetworkAvailable(GetFollowersScreen.this)) {
            Log.d("test_check","start check");
            loadFollowers();
        } else {
            try {
                showRetryDialog(getResources().getString(R.string.no_internet_title), getResources().getString(R.string.no_internet_message), "Retry");
            }catch (NumberFormatException e){

            }

        }
    }

    // ////////////////////////////////////////////////Dialog Section///////////////////////////////////////////////////////////////////////////////////
    private void showConfirmDialog(String message) {
        // The dialog is not cancelable, even by touching outside, so only the yes and no buttons
        // can close it.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_follow_confirm, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // noButton only dismisses; yesButton sends the request.
        TextView noButton = dialog.findViewById(R.id.dialog_no_button);
        TextView yesButton = dialog.findViewById(R.id.dialog_yes_button);

        ImageView dialogIcon = dialog.findViewById(R.id.dialog_icon);
        TextView dialogHeader = dialog.findViewById(R.id.dialog_header);
        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);

        dialogIcon.setImageResource(R.drawable.ic_dialog_done);
        dialogHeader.setText("Follow Request");
        dialogMessage.setText(message);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sendFollowRequest only enqueues the call, so this dialog closes at once and the
                // loading dialog covers the wait.
                sendFollowRequest();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * With success true, OK shows an interstitial and then ShareAppScreen, which finishes this
     * activity. With success false, OK opens Purchase_Screen and leaves this activity on the back
     * stack.
     */
    private void showResultDialog(String message,boolean success){
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_follow_result, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView okButton = dialog.findViewById(R.id.dialog_ok_button);
        TextView dialogMessage = dialog.findViewById(R.id.dialog_message);
        dialogMessage.setText(message);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                if(success){
                    // The adClosed argument is not checked, so the share screen opens whatever
                    // value the callback passes.
                    AdManager.showInterstitial(new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed(boolean adClosed) {
                            startShareAppScreen();
                        }
                    });

                }else{
                    Intent purchaseAction = new Intent(GetFollowersScreen.this, com.bramevo.tikfollower.Screen.Purchase_Screen.class);
                    startActivity(purchaseAction);
                }

            }
        });
        dialog.show();
    }
    /**
     * Builds a plain AlertDialog titled Require Diamond whose single Ok button only closes it;
     * unlike the custom dialogs, it never touches the dialog field.
     */
    private void showDiamondDialog(String message){

        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Require Diamond");

        // set dialog message
        alertDialogBuilder.setMessage(message).setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.create().show();
    }
    private void showRetryDialog(String title, String message, String buttonText) {
        new androidx.appcompat.app.AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title)
                .setMessage(message).setCancelable(false).setPositiveButton(buttonText, new  DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkConnectionAndLoad();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity and all the ones below it in the
                        // task that share its affinity.
                        finishAffinity();
                    }
                }).show();
    }
    ///////////////////////////////////////////// Server Call Section////////////////////////////////////////////////////////////////////////////////
    private void loadFollowers(){

        // The loading dialog is shown before the call is enqueued, and each of the two callbacks
        // below dismisses it.
        AdManager.showLoadingDialog(this);

        // On Android, Retrofit delivers enqueue callbacks on the main thread, which lets them
        // change views and show toasts directly.
        Appcontroller.getInstance().getApiService().getSelection().enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(retrofit2.Call<CommentsResponse> call, Response<CommentsResponse> response) {
                // Server responded
                AdManager.dismissLoadingDialog();
                // When response.isSuccessful() is false, followers and the adapter keep whatever they held
                // before.
                if (response.isSuccessful()) {

                    List<CommentsResponse.CommentItem> items = response.body().getData();

                    followers = new ArrayList<>();

                    followers.clear();
                    // If the server returns items with types 1, 2 and 2, followers ends up with
                    // two fresh items, shown as rows 0 and 1.
                    for (int i = 0; i < items.size(); i++) {
                        CommentsResponse.CommentItem item = new CommentsResponse.CommentItem();
                        String count = response.body().getData().get(i).getCount();
                        String diamonds = response.body().getData().get(i).getDiamonds();
                        int type = response.body().getData().get(i).getType();

                        // Only items of type 2 are kept, and only their count, price and type
                        // are copied into fresh items.
                        if (type == 2) {
                            item.setCount(count);
                            item.setDiamonds(diamonds);
                            item.setType(type);
                            followers.add(item);
                        }
                    }

                    // A new adapter is built on each successful load, so a reload rebuilds every
                    // row from the new list.
                    FollowersAdapter adapter = new FollowersAdapter(GetFollowersScreen.this,followers);
                    followersList.setAdapter(adapter);

                } else {
                    Toast.makeText(GetFollowersScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CommentsResponse> call, Throwable t) {
                // Cleanup (loading dialog, etc.)
                AdManager.dismissLoadingDialog();
                Toast.makeText(GetFollowersScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                // Failed to connect (no internet, timeout, DNS issue)
            }
        });
        
    }
    /**
     * Sends the user id together with the chosen count and price, with the price converted back to
     * a string. It reports the outcome through showResultDialog, or a toast when the HTTP call
     * itself fails.
     */
    private void sendFollowRequest(){

        AdManager.showLoadingDialog(this);

        // The followerCount and requiredDiamonds sent here are those of the last row the user tapped.
        Appcontroller.getInstance().getApiService().requestFollower(AppPreferences.getUserId(),followerCount,String.valueOf(requiredDiamonds)).enqueue(new Callback<FollowerRequestResponse>() {
            @Override
            public void onResponse(retrofit2.Call<FollowerRequestResponse> call, Response<FollowerRequestResponse> response) {

                AdManager.dismissLoadingDialog();
                // Server responded
                if(response.isSuccessful()){
                    // The status is compared as the string "true". Any other value shows the
                    // server's own message with success false, and that dialog's OK button leads
                    // to Purchase_Screen.
                    if(response.body().getData().getStatus().equals("true")){
                        // The balance returned by the server replaces the stored one. The header
                        // text and userDiamonds are then both read back from preferences, so all
                        // three agree.
                        AppPreferences.setDiamond(response.body().getData().getDiamond());
                        diamondsText.setText(AppPreferences.getDiamond());
                        userDiamonds = Integer.parseInt(AppPreferences.getDiamond());
                        showResultDialog("Your follower requested process successfully",true);

                    }else{
                        showResultDialog(response.body().getData().getMessage(),false);
                    }

                } else {
                    // A non-2xx reply only shows a toast; the stored balance and userDiamonds stay
                    // unchanged.
                    Toast.makeText(GetFollowersScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<FollowerRequestResponse> call, Throwable t) {
                // Cleanup (loading dialog, etc.)
                AdManager.dismissLoadingDialog();
                Toast.makeText(GetFollowersScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                // Failed to connect (no internet, timeout, DNS issue)
            }
        });

    }
    // ///////////////////////////////Video Logic//////////////////////////////////////////////////////////////
    private void initUnityAds() {

        // Initialize Unity Ads Service with the game id
        UnityServices.setDebugMode(BuildConfigApi.isDebug());

        // Debug mode for both the service and the monetization call follows
        // BuildConfigApi.isDebug(). The gameId passed here is whatever showRewardedAd last
        // assigned.
        UnityMonetization.initialize(this, gameId, SplashScreen.monetizationListener, BuildConfigApi.isDebug());
    }
    /**
     * If the video placement is not ready, this starts initialization and goes straight to the
     * share screen. If the placement is ready and is show-ad content, the share screen opens when
     * the ad finishes.
     */
    private void showRewardedAd() {

            AdManager.showLoadingDialog(this);

            // A stored Unity id takes priority, and an empty stored value falls back to
            // R.string.unity_game_id.
            gameId = AppPreferences.getUnityId();

            if (gameId.equals("")) {
                gameId = getString(R.string.unity_game_id);
            }

            if (!UnityMonetization.isReady("video")) {
                // Ad not ready yet - initialize and move on to the share screen
                initUnityAds();

                Log.d("start","restart 1");
                Log.d("test_check", "unity failed");
                AdManager.dismissLoadingDialog();
                startShareAppScreen();

                return;
            }
            Log.d("start","restart 2");
            // Get the PlacementContent object for the "video" placement
            PlacementContent placementContent = UnityMonetization.getPlacementContent("video");

            // Only show-ad placement content can be displayed
            if (placementContent instanceof ShowAdPlacementContent) {
                ShowAdPlacementContent showAdPlacementContent = (ShowAdPlacementContent) placementContent;
                // Show an ad tied to this placement

                showAdPlacementContent.show(this, new ShowAdListenerAdapter() {
                    @Override
                    public void onAdStarted(String placementId) {
                        // Handle Ad Start
                        // Hide any loading indicators
                        Log.d("test_check", "unity star");
                        // The loading dialog is dismissed as soon as playback starts, so it does
                        // not sit over the ad.
                        AdManager.dismissLoadingDialog();
                    }

                    @Override
                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                        // Handle Ad Completion

                        Log.d("test_check", "unity completed");
                        AdManager.dismissLoadingDialog();
                        // finishState is not checked, so a completed, skipped or errored ad all
                        // lead to the share screen.
                        startShareAppScreen();
                    }

                });
            }

        }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void startShareAppScreen(){
        Intent shareAction = new Intent(GetFollowersScreen.this, ShareAppScreen.class);
        startActivity(shareAction);
        // Finishing here means pressing back on the share screen does not return to this list.
        finish();
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View view) {
        // The back button is the only view registered with this listener, so every other click is
        // ignored.
        if (view == backButton) {
            onBackPressed();
        }
    }
    @Override
    public void onResume() {
        // The balance is read again on every resume, including the one right after onCreate, so a
        // balance changed while another screen was on top is shown when the user returns.
        diamondsText = findViewById(R.id.diamond_count);
        diamondsText.setText(AppPreferences.getDiamond());
        userDiamonds = Integer.parseInt(AppPreferences.getDiamond());
        super.onResume();
    }
}
