/*
 * Shows a two-column grid of videos from the server for the user to like, checks each like by
 * reading the video page's like count, and reports it back for coins. A tap records the item and
 * runs LikeTask once with resumed false. That run stores the current count in
 * AdManager.lastDiggCount and opens the video link. When the user returns, onResume runs LikeTask
 * again with resumed true and compares the new count with the stored one before calling
 * submitLike. The flags itemPending, resumed and videoRemoved, together with selectedPosition and
 * likeCount, are shared across these steps, so their order of setting matters.
 */
package com.bramevo.tikfollower.Screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.AppPreferences;
import ads.RecyclerItemClickListener;
import app.adapter.LikeAdapter;
import app.api.response.LikeResponse;
import app.api.response.LikeResponse2;

import com.bumptech.glide.Glide;
import com.facebook.ads.internal.api.BuildConfigApi;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;
import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.SplashScreen;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DoLike extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    private LinearLayout bannerLayout;

    public RecyclerView recyclerView;
    public LikeAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;

    public TextView coinCountView;

    /**
     * Stays null until loadLikes succeeds. Taps index into it by adapter position, and every
     * removal is followed by notifyDataSetChanged so the list and the grid stay in step.
     */
    public List<LikeResponse2.LikeItem> likeItems;

    public String itemUrl;

    public String videoLink;
    public String itemCode;
    public String[] keywords = {"sp", "ps", "spsp"};
    public int coinCounter;
    public int clickCount=0;
    private String logTag = "Do_Like";
    /**
     * True from a tap until the second check decides. onResume reads it to choose between
     * rechecking the tapped video and reloading the whole list.
     */
    public boolean itemPending = false;
    public int selectedPosition = 0;
    public String gameId = "";
    /**
     * False for the check made before the video is opened and true for the one made after
     * returning. loadLikeCount uses it to decide whether to overwrite the stored baseline, and
     * onPostExecute uses it to choose between opening the link and judging the task.
     */
    public boolean resumed = false;
    public Document document = null;
    /**
     * Raw text cut from the page, compared as a string and not as a number. It is reset to empty
     * at the start of every scrape.
     */
    public String likeCount = "";
    public String duration = "";
    public boolean isLargeCount = false;
    /**
     * Set only by loadLikeCount: true after an HTTP 404 and false after any other outcome.
     */
    public boolean videoRemoved = false;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            this.onBackPressed();
        }
    }

    /**
     * The list is not loaded here. onResume always follows onCreate, and because itemPending
     * starts false it calls checkConnection, which loads the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.do_like_layout);

        // The notice keeps appearing on each creation until its OK button stores "false".
        if (AppPreferences.getShowLikeNotice().equals("true")) {
            showNoticeDialog();
        }

        bannerLayout = findViewById(R.id.native_ad_container);
        TextView bannerTextView=findViewById(R.id.dataView);
        AdManager.showBanner(DoLike.this, bannerLayout, bannerTextView);
        RelativeLayout coinLayout = findViewById(R.id.header);

        coinCountView = findViewById(R.id.TV_coin_count_like);
        backButton = findViewById(R.id.iv_back_button_like);
        recyclerView = findViewById(R.id.RV_like);

        coinCountView.setText(AppPreferences.getDiamond());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(DoLike.this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Sets selectedPosition, resets resumed and raises itemPending before starting the task.
        // With resumed false, this first task run only records the baseline count and opens the
        // video.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(DoLike.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                resumed = false;
                itemPending = true;
                // get item detail here
                itemUrl = likeItems.get(position).getVideoUrl();
                // videoLink holds the same URL as itemUrl. videoLink is the one scraped and sent
                // to the server, while itemUrl is the one opened.
                videoLink = likeItems.get(position).getVideoUrl();
                itemCode = likeItems.get(position).getVideoCode();
                new LikeTask().execute();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        ImageView quizButton=findViewById(R.id.btn_quiz_like);
        Glide.with(DoLike.this).load(R.drawable.quizimage).into(quizButton);
        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppPreferences.getQuizLink()!=null){
                    Appcontroller.externalLinkOpened=true;
                    String url = AppPreferences.getQuizLink();
                    // open the quiz link as a Chrome custom tab
                    Intent customTabIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    customTabIntent.putExtras(extras);

                    customTabIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.toolbar_color));
                    customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // The intent is pinned to the com.android.chrome package. If no such activity
                    // exists, startActivity throws ActivityNotFoundException, which the catch
                    // turns into a toast.
                    customTabIntent.setPackage("com.android.chrome");
                    customTabIntent.setData(Uri.parse(url));
                    try {
                        startActivity(customTabIntent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(DoLike.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(DoLike.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Every creation either raises the shared counter or, when it equals the stored setting,
        // resets it and shows the promo. For example, with a setting of 3 and a counter at 0,
        // three openings raise it to 3 and the fourth shows the dialog.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(DoLike.this);
        } else {
            AdManager.promoOpenCount++;
        }

        backButton.setOnClickListener(this);
    }

    /**
     * When offline, the error dialog's Retry button calls back into this method. It therefore
     * repeats until the network is available or the user presses No.
     */
    private void checkConnection() {
        // call server for getting list of like  items
        if (AdManager.isNetworkAvailable(this)) {
            Log.d("test_check", "start check");
            loadLikes();
        } else {
            try {
                showErrorDialog(getResources().getString(R.string.no_connection_title),
                        getResources().getString(R.string.no_connection_message), "Retry");
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. No calls finishAffinity,
     * which also finishes the activities below this one in the task.
     */
    private void showErrorDialog(String title, String message, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        checkConnection();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finishAffinity();
                    }
                })
                .show();
    }

    /**
     * Requests the path "like/" plus the user id. A successful "true" reply replaces likeItems
     * with a fresh list and a new adapter, even when the list is empty, so the grid always matches
     * the latest reply. A failed HTTP status only dismisses the loading dialog and leaves the
     * previous list, which is null on the first load.
     */
    private void loadLikes() {
        AdManager.showLoadingDialog(DoLike.this);
        Call<LikeResponse2> likeCall = Appcontroller.getInstance().getApiService().fetchProfileDetails("like/" + AppPreferences.getUserId());

        likeCall.enqueue(new Callback<LikeResponse2>() {
            @Override
            public void onResponse(Call<LikeResponse2> call, Response<LikeResponse2> response) {
                AdManager.dismissLoadingDialog();

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("true")) {
                        List<LikeResponse2.LikeItem> likeResults = response.body().getData();
                        likeItems = new ArrayList<>();
                        likeItems.clear();
                        Log.d("LikeImage",""+likeResults.size());
                        if (likeResults.size() != 0) {
                            for (int i = 0; i < likeResults.size(); i++) {
                                // Only the code, URL and thumbnail are copied into each new item.
                                // Any other fields of the reply are dropped.
                                LikeResponse2.LikeItem likeItem = new LikeResponse2.LikeItem();
                                String videoCode = response.body().getData().get(i).getVideoCode();
                                String videoUrl  =  response.body().getData().get(i).getVideoUrl();
                                String videoThumb  =  response.body().getData().get(i).getVideoThumb();
                                likeItem.setVideoCode(videoCode);
                                likeItem.setVideoUrl(videoUrl);
                                likeItem.setVideoThumb(videoThumb);

                                likeItems.add(likeItem);
                                Log.d("LikeImage",""+likeItems.get(i).getVideoUrl());
                                Log.d("LikeImage","getVideo_thumb"+likeItems.get(i).getVideoThumb());
                            }
                            //creating recyclerview adapter
                            adapter = new LikeAdapter(DoLike.this, likeItems);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter = new LikeAdapter(DoLike.this, likeItems);
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(DoLike.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LikeResponse2> call, Throwable t) {
                AdManager.dismissLoadingDialog();
                Toast.makeText(DoLike.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs both on first start and each time the user comes back from the opened video.
     * itemPending is what tells the two cases apart.
     */
    @Override
    public void onResume() {
        if (itemPending) {
            resumed = true;
            new LikeTask().execute();
        } else {
            checkConnection();
        }
        super.onResume();
    }

    /**
     * Relies on gameId having been filled first, which showRewardedAd does before calling this.
     */
    private void initUnityAds() {
        UnityServices.setDebugMode(BuildConfigApi.isDebug());
        UnityMonetization.initialize(this, gameId, SplashScreen.monetizationListener, BuildConfigApi.isDebug());
    }

    /**
     * Scrapes the page in doInBackground and makes every decision in onPostExecute on the main
     * thread, where the list, adapter and dialogs may be touched.
     */
    public class LikeTask extends AsyncTask<Void, Void, Void> {
        private LikeTask() {
        }
        @Override
        public void onPreExecute() {
            AdManager.showLoadingDialog(DoLike.this);
        }
        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... voids) {
            try {
                // Any exception, such as a page without the expected element or text, is swallowed
                // so that onPostExecute still runs. likeCount then stays empty, because
                // loadLikeCount clears it first.
                loadLikeCount(videoLink);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Void v) {
            AdManager.dismissLoadingDialog();
            Log.d("D_like123","video_flag = "+videoRemoved);
            Log.d("D_like123",likeCount+" boolean = "+itemPending);
            if (!videoRemoved && likeCount.isEmpty()) {
                // The page could not be read or had no like count: nothing to compare with.
                itemPending = false;
                Toast.makeText(DoLike.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Decision order: a removed video is submitted at once; otherwise the first run opens
            // the link, and the run after returning either compares the counts or submits directly
            // when the count is large.
            if (!videoRemoved) {
                if (itemPending) {
                    if (resumed) {
                        itemPending = false;
                        resumed = false;
                        // For counts under four characters the new count must differ from the
                        // baseline. For example, a baseline of "120" and a new "121" submit, while
                        // "120" again counts as not done. Counts of four or more characters are
                        // submitted without comparing.
                        if (!isLargeCount) {
                            if (!likeCount.equals(AdManager.lastDiggCount)) {
                                Log.d("D_like123", "true");
                                itemPending = false;
                                // The new count becomes the baseline for the next item's
                                // comparison.
                                AdManager.lastDiggCount = likeCount;
                                submitLike(selectedPosition,videoRemoved);
                            } else {
                                Log.d("D_like123", "false");
                                Toast.makeText(DoLike.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                                // A failed item is dropped from the grid so it cannot be tapped
                                // again in this list.
                                likeItems.remove(selectedPosition);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            submitLike(selectedPosition,videoRemoved);
                        }
                    } else {
                        // First run only: leaves for the video. Returning triggers onResume, which
                        // starts the second run with resumed true.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(itemUrl));
                        startActivity(i);
                    }
                } else {
                    Toast.makeText(DoLike.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                }
            }else {
                itemPending = false;
                submitLike(selectedPosition,videoRemoved);
            }
        }
    }

    /**
     * Clears document and likeCount first so values from the previous item cannot carry over. Any
     * IO failure other than 404 leaves document null, so likeCount stays empty and onPostExecute
     * reports an error.
     */
    private void loadLikeCount(String url) {
        document=null;
        likeCount = "";
        try {
            document = Jsoup.connect(url).ignoreContentType(true).get();
        }catch (IOException e){
            if (e instanceof HttpStatusException && ((HttpStatusException) e).getStatusCode() == 404){
                videoRemoved = true;
            }else {
                videoRemoved = false;
            }
            e.printStackTrace();
        }
        if (document != null) {
            videoRemoved = false;
            Log.d("D_like123","old like  = "+AdManager.lastDiggCount);
            // Reads the script element with id __NEXT_DATA__ and cuts out the value after
            // "diggCount". For example, text "diggCount":1234, splits into ":1234,... then ":1234,
            // and finally 1234.
            String json = document.getElementById("__NEXT_DATA__").data();
            likeCount = json.split("diggCount")[1].split(",")[0].split(":")[1];
            Log.d("Do_view123","duration = "+duration);
            // The length is measured in characters, so "1000" or any four-character text counts as
            // large.
            if (likeCount.length() >= 4) {
                isLargeCount = true;
            } else {
                isLargeCount = false;
            }
            // Only the first run records the baseline. The second run leaves it untouched so
            // onPostExecute can compare against it.
            if (!resumed) {
                AdManager.lastDiggCount = likeCount;
            }
            Log.d("D_like123","new like = "+AdManager.lastDiggCount);
        }
    }

    /**
     * Held in a static field so onDestroy can dismiss it. onDestroy clears it afterwards.
     */
    public static Dialog coinDialog;
    /**
     * Shown after each successful submit. clickCount starts at 0, and each OK press raises it
     * until it reaches 5. The next press then resets it, shows an interstitial, and closes the
     * activity once the ad closes.
     */
    private void showCoinDialog(){
        coinDialog = new Dialog(this);
        coinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View dialogView = coinDialog.getLayoutInflater().inflate(R.layout.coin_add_custom_dialog, null);
        coinDialog.setContentView(dialogView);
        coinDialog.setCancelable(false);
        coinDialog.setCanceledOnTouchOutside(false);
        TextView okButton = coinDialog.findViewById(R.id.iv_watch_ad_for_coins_ok_button);
        TextView messageTv = coinDialog.findViewById(R.id.TV_watch_ad_for_coins);

        messageTv.setText("Your coin added successfully");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coinDialog.dismiss();
                if (clickCount == 5) {
                    clickCount = 0;
                    AdManager.showInterstitial(new AdManager.AdCallback() {
                        @Override
                        public void onAdClosed(boolean rewardAvailable) {
                            coinCounter = 0;
                            DoLike.this.onBackPressed();
                        }
                    });
                } else
                    clickCount ++ ;
            }
        });
        coinDialog.show();
    }

    /**
     * On a "true" reply, stores the returned coin balance and refreshes the header. Any successful
     * HTTP reply, "true" or not, removes the item at position. An HTTP error or network failure
     * only dismisses the loading dialog, and the item stays in the grid.
     */
    private void submitLike(final int position, boolean videoRemoved){
        AdManager.showLoadingDialog(DoLike.this);
        Call<LikeResponse> likeCall = Appcontroller.getInstance().getApiService().
                likeUser(AppPreferences.getUserId(), videoLink, itemCode, videoRemoved);
        likeCall.enqueue(new Callback<LikeResponse>() {
            @Override
            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equals("true")) {
                        AppPreferences.setDiamond(response.body().getCoin());
                        coinCountView.setText(AppPreferences.getDiamond());
                        likeItems.remove(position);
                        adapter.notifyDataSetChanged();
                        showCoinDialog();
                    } else {
                        likeItems.remove(position);
                        adapter.notifyDataSetChanged();
                        // On refusal, the toast shows whatever text getTiktokLike returns.
                        Toast.makeText(DoLike.this, ""+response.body().getTiktokLike(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LikeResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
            }
        });
    }
    /**
     * Static for the same reason as coinDialog: so onDestroy can reach and dismiss it.
     */
    public static Dialog noticeDialog;
    private void showNoticeDialog() {
        noticeDialog = new Dialog(this);
        noticeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View dialogView = noticeDialog.getLayoutInflater().inflate(R.layout.notice_layout, null);
        noticeDialog.setContentView(dialogView);
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        TextView okButton = noticeDialog.findViewById(R.id.ok_notice_button);
        TextView messageTv = noticeDialog.findViewById(R.id.TV_watch_ad_for_coins);

        messageTv.setText(getString(R.string.notice_message));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before dismissing, so later creations skip the notice.
                AppPreferences.setShowLikeNotice("false");
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
    }

    /**
     * Dismisses both static dialogs and clears the fields so neither outlives this activity's
     * window.
     */
    @Override
    public void onDestroy() {
        if (coinDialog != null) coinDialog.dismiss();
        if (noticeDialog != null) noticeDialog.dismiss();
        coinDialog = noticeDialog = null;
        super.onDestroy();
    }

    /**
     * Uses the stored Unity id, or the string resource when that id is empty. If the "video"
     * placement is ready, it shows the ad and closes the activity when the ad finishes. Otherwise
     * it initializes the SDK and closes the activity at once.
     */
    private void showRewardedAd() {
        AdManager.showProgressDialog(DoLike.this);
        gameId = AppPreferences.getUnityId();
        if (gameId.equals(""))
            gameId = getString(R.string.unity_game_id);

        if(UnityMonetization.isReady("video")){
            Log.d("start","restart 2");
            PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
            if(placementContent instanceof ShowAdPlacementContent){
                ((ShowAdPlacementContent) placementContent).show(DoLike.this, new ShowAdListenerAdapter() {
                    @Override
                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                        Log.d("test_check", "unity completed");
                        AdManager.dismissLoadingDialog();
                        DoLike.this.onBackPressed();
                    }
                    @Override
                    public void onAdStarted(String placementId) {
                        Log.d("test_check", "unity star");
                        AdManager.dismissLoadingDialog();
                    }
                });
            }
        }else {
            initUnityAds();
            Log.d("start","restart 1");
            Log.d("test_check", "unity failed");
            AdManager.dismissLoadingDialog();
            onBackPressed();
        }
    }
}
