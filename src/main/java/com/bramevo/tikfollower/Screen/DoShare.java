/*
 * Shows a grid of share tasks from the API, lets the user open one video, and grants coins only if
 * the video's public share count has changed by the time the user comes back. A tap records the
 * task. ShareCheckTask then scrapes the page once to store a baseline in AdManager.lastShareCount
 * before opening the link. On return, onResume sees awaitingReturn, sets resumeCheck and scrapes
 * again to compare. A changed count, a count of five or more characters, or a 404 leads to
 * redeemShare, which posts the result and drops the item. The flags and shareCount are shared
 * between the UI thread and the background task, so their order of setting matters.
 */
package com.bramevo.tikfollower.Screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.common.app.adapter.ShareAdapter;
import app.api.response.ActionCoinResponse;
import app.api.response.FeedResponse;

import ads.AdManager;
import ads.AppPreferences;
import ads.RecyclerItemClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;

import com.bumptech.glide.Glide;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DoShare extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so one coin dialog is shared by every instance; onDestroy dismisses and clears it.
     */
    public static Dialog dialog;
    public ImageView backButton;

    private LinearLayout bannerLayout;
    public ShareAdapter shareAdapter;
    public RecyclerView shareList;
    public TextView coinCountView;
    /**
     * Set from the tapped item and read by both background checks and by redeemShare, so it must
     * stay unchanged between the first check and the return check.
     */
    public String shareUrl;
    public String shareId;
    public List<FeedResponse.ShareItem> shareItems;

    public String[] tagTypes = {"sp", "ps", "spsp"};
    public Boolean falseValue = false;
    public int selectedIndex = 0;
    public Document document = null;

    /**
     * Raw share count from the latest scrape; left empty when the page cannot be fetched or
     * parsed, which onPostExecute treats as an error.
     */
    public String shareCount = "";
    public String previousCount = "";
    /**
     * True when the scraped count has five or more characters, e.g. "12345"; such counts skip the
     * before/after comparison.
     */
    public boolean hasLargeCount = false;
    /**
     * Set only by fetchShareCount: true on an HTTP 404, false on any other failure or on a
     * successful fetch.
     */
    public boolean videoRemoved = false;
    /**
     * False on the first check after a tap, which stores the baseline and opens the video; true on
     * the check started from onResume, which compares.
     */
    public boolean resumeCheck = false;
    /**
     * True from a tap until the return check ends; onResume uses it to choose between re-checking
     * and reloading the list.
     */
    public boolean awaitingReturn = false;

    /**
     * Builds a dialog over a transparent window that cannot be cancelled by back or an outside
     * touch, only by its own button.
     */
    private void showCoinDialog() {
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View customView = dialog.getLayoutInflater().inflate(R.layout.E0, null);
        dialog.setContentView(customView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView closeButton = dialog.findViewById(R.id.R2);
        ((TextView) dialog.findViewById(R.id.J7)).setText("Your coin added successfully");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts the finished share for the item at index, sending the videoRemoved flag to the server
     * as is. The item is removed on any 2xx answer, whether or not coins are granted. It is kept
     * on a non-2xx answer or a network failure.
     */
    private void redeemShare(final int index, boolean videoRemoved) {
        AdManager.showLoadingDialog(this);

        Appcontroller.getInstance().getApiService().shareUserVideo(AppPreferences.getUserId(), shareUrl, shareId, videoRemoved).enqueue(new Callback<ActionCoinResponse>() {
            @Override
            public void onResponse(Call<ActionCoinResponse> call, Response<ActionCoinResponse> response) {
                AdManager.dismissLoadingDialog();

                if (response.isSuccessful()) {
                    // On success the returned coin total replaces the stored one, and the header
                    // is refreshed from preferences rather than from the response.
                    if (response.body().getSuccess().equals("true")) {
                        shareItems.remove(index);
                        AppPreferences.setDiamond(response.body().getCoin());
                        coinCountView.setText(AppPreferences.getDiamond());
                        shareAdapter.notifyDataSetChanged();

                        showCoinDialog();
                    } else {
                        // Not granted: the item is still dropped, and the server's text is shown.
                        shareItems.remove(index);
                        shareAdapter.notifyDataSetChanged();
                        Toast.makeText(DoShare.this, "" + response.body().getTiktokShare(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DoShare.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ActionCoinResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches the user's share tasks and replaces shareItems with copies of the returned items, so
     * the adapter never holds the response objects. A non-2xx response returns silently after
     * closing the loading dialog.
     */
    private void loadShareList() {
        AdManager.showLoadingDialog(this);
        Appcontroller.getInstance().getApiService().fetchFeedItems("share/" + AppPreferences.getUserId()).enqueue(new Callback<FeedResponse>() {
            @Override
            public void onResponse(Call<FeedResponse> call, Response<FeedResponse> response) {
                AdManager.dismissLoadingDialog();
                if (!response.isSuccessful()) return;

                if (response.body().getSuccess().equals("true")) {
                    List<FeedResponse.ShareItem> items = response.body().getItems();
                    shareItems = new ArrayList<>();
                    shareItems.clear();
                    Log.d("LikeImage", "" + items.size());

                    // An empty list still gets a fresh adapter, so the grid is cleared rather than
                    // keeping old tasks.
                    if (items.size() != 0) {
                        for (int i = 0; i < items.size(); i++) {
                            FeedResponse.ShareItem shareItem = new FeedResponse.ShareItem();
                            String id = response.body().getItems().get(i).getShareId();
                            String url = response.body().getItems().get(i).getUrl();
                            String label = response.body().getItems().get(i).getLabel();
                            shareItem.setShareId(id);
                            shareItem.setUrl(url);
                            shareItem.setLabel(label);

                            shareItems.add(shareItem);
                            Log.d("LikeImage", "" + shareItems.get(i).getUrl());
                        }

                        shareAdapter = new ShareAdapter(DoShare.this, shareItems);
                        shareList.setAdapter(shareAdapter);
                    } else {
                        shareAdapter = new ShareAdapter(DoShare.this, shareItems);
                        shareList.setAdapter(shareAdapter);
                    }
                } else {
                    Toast.makeText(DoShare.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FeedResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
            }
        });
    }

    // Reads the share count from the page's __NEXT_DATA__ block; a 404 marks the video as gone.
    private void fetchShareCount(String url) {
        // Reset first, so a failed fetch leaves document null and shareCount empty instead of the
        // previous video's values.
        document = null;
        shareCount = "";
        try {
            document = Jsoup.connect(url).ignoreContentType(true).get();
        } catch (IOException e) {
            // Runs on the background thread. Any failure other than a 404 ends with shareCount
            // empty.
            if (e instanceof HttpStatusException && ((HttpStatusException) e).getStatusCode() == 404) {
                videoRemoved = true;
            } else {
                videoRemoved = false;
            }
            e.printStackTrace();
        }
        if (document != null) {
            videoRemoved = false;
            Log.d("d_Share123", "old like  = " + AdManager.lastShareCount);
            // For page text such as "shareCount":123,… splitting on shareCount gives ":123,…, then
            // on the comma gives ":123, then on the colon gives 123. A missing element or key
            // throws, which ShareCheckTask catches, leaving shareCount empty.
            shareCount = document.getElementById("__NEXT_DATA__").data().split("shareCount")[1]
                    .split(",")[0].split(":")[1];
            if (shareCount.length() >= 5) {
                hasLargeCount = true;
            } else {
                hasLargeCount = false;
            }
            // Only the first check after a tap stores the baseline; the return check must not
            // overwrite it, or the stored count would always equal the new one.
            if (!resumeCheck) {
                AdManager.lastShareCount = shareCount;
            }
            Log.d("d_Share123", "new like = " + AdManager.lastShareCount);
        }
    }

    /**
     * Loads the task list when a network is available. Otherwise it shows a dialog whose Retry
     * button calls back here, so the user loops until connected or quits.
     */
    private void checkConnectionThenLoad() {
        if (AdManager.isNetworkAvailable(this)) {
            Log.d("test_check", "start check");
            loadShareList();
        } else {
            try {
                showRetryDialog(
                        getResources().getString(R.string.N),
                        getResources().getString(R.string.v0),
                        "Retry");
            } catch (NumberFormatException e) {}
        }
    }

    private void showRetryDialog(String title, String message, String retryLabel) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(retryLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkConnectionThenLoad();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes this activity and those below it in the task, closing the app's
                        // screens.
                        finishAffinity();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.K);

        bannerLayout = findViewById(R.id.T3);
        TextView bannerTextView = findViewById(R.id.u7);
        AdManager.showBanner(this, bannerLayout, bannerTextView);

        coinCountView = findViewById(R.id.y7);
        backButton = findViewById(R.id.S0);
        shareList = findViewById(R.id.z5);

        coinCountView.setText(AppPreferences.getDiamond());

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        shareList.setLayoutManager(layoutManager);

        // A tap records the chosen item and starts the first check; the baseline is taken before
        // the video is opened, so the later count has something to compare with.
        shareList.addOnItemTouchListener(new RecyclerItemClickListener(this, shareList,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        awaitingReturn = true;
                        resumeCheck = false;
                        selectedIndex = position;
                        shareUrl = shareItems.get(position).getUrl();
                        shareId = shareItems.get(position).getShareId();
                        new ShareCheckTask().execute();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {}
                }));

        backButton.setOnClickListener(this);

        ImageView quizBanner = findViewById(R.id.M2);
        Glide.with(this)
                .load(R.drawable.Y1)
                .into(quizBanner);

        // Opens the quiz link in Chrome as a custom tab using raw extras; without a link, or
        // without Chrome installed, only a toast is shown.
        quizBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPreferences.getQuizLink() != null) {
                    Appcontroller.externalLinkOpened = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // The session extra must be present, even when null, for the browser to treat
                    // the intent as a custom tab request.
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
                        Toast.makeText(DoShare.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DoShare.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Counts screen opens in a shared static counter and shows the promo when it reaches the
        // stored threshold. With a threshold of 3, opens one to three raise it to 3, and the
        // fourth open matches, resets it to 0 and shows the dialog.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        } else {
            AdManager.promoOpenCount++;
        }
    }

    /**
     * Scrapes shareUrl off the UI thread, then decides on the UI thread what to do with the
     * result. A new instance is created for each run because an AsyncTask executes only once.
     */
    public class ShareCheckTask extends AsyncTask<Void, Void, Void> {
        private ShareCheckTask() {}

        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... voids) {
            // Catching every exception keeps a parse error, such as a missing element or a short
            // split, from crashing the thread; it surfaces as an empty shareCount.
            try {
                fetchShareCount(shareUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            AdManager.showLoadingDialog(DoShare.this);
        }

        @Override
        public void onPostExecute(Void result) {
            AdManager.dismissLoadingDialog();
            Log.d("d_Share123", "video_flag = " + videoRemoved);
            Log.d("d_Share123", shareCount + " boolean = " + awaitingReturn);
            if (!videoRemoved && shareCount.isEmpty()) {
                // The page could not be read or had no share count: nothing to compare with.
                awaitingReturn = false;
                Toast.makeText(DoShare.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Video still present: the first check opens it, and the return check compares the new
            // count with the baseline.
            if (!videoRemoved) {
                if (awaitingReturn) {
                    if (resumeCheck) {
                        awaitingReturn = false;
                        resumeCheck = false;
                        // Counts under five characters are compared as exact strings. For example,
                        // a baseline of "120" and a return count of "121" redeems; equal strings
                        // fail the task and drop the item.
                        if (!hasLargeCount) {
                            if (!shareCount.equals(AdManager.lastShareCount)) {
                                Log.d("d_Share123", "true");
                                awaitingReturn = false;
                                AdManager.lastShareCount = shareCount;
                                redeemShare(selectedIndex, videoRemoved);
                            } else {
                                Log.d("d_Share123", "false");
                                Toast.makeText(DoShare.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                                shareItems.remove(selectedIndex);
                                shareAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Counts with five or more characters are redeemed without comparison.
                            redeemShare(selectedIndex, videoRemoved);
                        }
                    } else {
                        // First check: the baseline is already stored, so the video is opened;
                        // coming back to this activity triggers onResume and the second check.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl)));
                    }
                } else {
                    // Reached only when awaitingReturn was cleared before this task finished.
                    Toast.makeText(DoShare.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The video page returned 404, so the task is redeemed with videoRemoved true,
                // whether on the first check or on return.
                awaitingReturn = false;
                redeemShare(selectedIndex, videoRemoved);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static dialog so it does not outlive this activity.
        if (dialog != null) dialog.dismiss();
        dialog = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Also runs on first start: with no pending share it loads the list, so the list reloads
        // after every return that did not follow a share.
        if (awaitingReturn) {
            resumeCheck = true;
            new ShareCheckTask().execute();
        } else {
            checkConnectionThenLoad();
        }
        super.onResume();
    }
}
