/*
 * The flow spans onCreate, onResume and CommentCheckTask, linked by the flags awaitingReturn and
 * resumeCheck. A tap records the item, sets awaitingReturn and runs the task with resumeCheck
 * false, which saves the starting count and opens the video URL. The next onResume sees
 * awaitingReturn, sets resumeCheck and runs the task again to compare counts; without
 * awaitingReturn, onResume reloads the whole list after a connection check. redeemComment drops
 * the item on any HTTP-successful reply and updates the balance when the server reports success.
 */
package com.bramevo.tikfollower.Screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoThumbAdapter;
import app.api.response.ItemsResponse;
import app.api.response.UserCommentResponse;

import ads.AdManager;
import ads.AppPreferences;
import ads.RecyclerItemClickListener;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

/**
 * Earns coins for commenting on other users' videos: the comment count of the video page is read
 * before the video is opened and again on return; a changed count is credited through userComment.
 */
public class DoComment extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the last coin dialog is shared across instances; showCoinDialog replaces it each
     * time.
     */
    public static Dialog dialog;
    public ImageView backButton;
    public TextView coinCountView;
    public RecyclerView commentList;
    public VideoThumbAdapter<ItemsResponse.Item> adapter;
    public List<ItemsResponse.Item> commentItems;

    public String commentUrl;
    public String commentId;
    /**
     * Index into commentItems of the tapped video, kept across the trip to the video so the check
     * after return acts on the right row.
     */
    public int selectedIndex = 0;
    /**
     * Counts stay the raw text cut from the page and are compared as strings, never parsed as
     * numbers.
     */
    public String commentCount = "";
    /**
     * Set only on the first check, when resumeCheck is false; the check after return leaves it
     * alone, so it holds the count from before the user left.
     */
    public String startCount = "";
    public boolean videoRemoved = false;
    /**
     * False on the first check after a tap, true on the check run from onResume; it decides
     * whether the fetched count becomes startCount or is compared with it.
     */
    public boolean resumeCheck = false;
    public boolean awaitingReturn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_do_comment);

        LinearLayout bannerLayout = findViewById(R.id.banner_container);
        TextView bannerTextView = findViewById(R.id.banner_text);
        AdManager.showBanner(this, bannerLayout, bannerTextView);

        coinCountView = findViewById(R.id.coin_count);
        backButton = findViewById(R.id.back_button);
        commentList = findViewById(R.id.comment_list);

        coinCountView.setText(AppPreferences.getDiamond());

        commentList.setLayoutManager(new GridLayoutManager(this, 2));
        commentList.addOnItemTouchListener(new RecyclerItemClickListener(this, commentList,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Set before the task runs so the onResume after returning from the video
                        // runs the comparison instead of reloading the list.
                        awaitingReturn = true;
                        // Cleared here because the removed-video branch of onPostExecute leaves it
                        // as it was; a stale true would skip saving startCount.
                        resumeCheck = false;
                        selectedIndex = position;
                        commentUrl = commentItems.get(position).getUrl();
                        commentId = commentItems.get(position).getCommentId();
                        new CommentCheckTask().execute();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {}
                }));

        backButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // The first resume after onCreate finds awaitingReturn false and loads the list; a resume
        // after a tap runs the second count check instead, and the list is not reloaded then.
        if (awaitingReturn) {
            resumeCheck = true;
            new CommentCheckTask().execute();
        } else {
            checkConnectionThenLoad();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    /**
     * Retry calls this method again, so the dialog comes back until the network is up; No finishes
     * this screen and those below it of the same affinity.
     */
    private void checkConnectionThenLoad() {
        if (AdManager.isNetworkAvailable(this)) {
            loadCommentList();
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.N))
                    .setMessage(getString(R.string.v0))
                    .setCancelable(false)
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkConnectionThenLoad();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishAffinity();
                        }
                    })
                    .show();
        }
    }

    private void loadCommentList() {
        AdManager.showLoadingDialog(this);
        // The request path is "comment/" plus the user id, for example comment/u1.
        Appcontroller.getInstance().getApiService().fetchItems("comment/" + AppPreferences.getUserId()).enqueue(new Callback<ItemsResponse>() {
            @Override
            public void onResponse(Call<ItemsResponse> call, Response<ItemsResponse> response) {
                AdManager.dismissLoadingDialog();
                // A non-2xx reply only dismisses the dialog; the list keeps whatever adapter it
                // had.
                if (!response.isSuccessful()) return;

                if (response.body().getSuccess().equals("true")) {
                    // commentItems and adapter are replaced together, so later removals from
                    // commentItems act on the very list the adapter shows.
                    commentItems = response.body().getItems();
                    // thumbUrl maps each item to its label, which VideoThumbAdapter uses as the
                    // thumbnail address.
                    adapter = new VideoThumbAdapter<ItemsResponse.Item>(DoComment.this, commentItems) {
                        @Override
                        protected String thumbUrl(ItemsResponse.Item item) {
                            return item.getLabel();
                        }
                    };
                    commentList.setAdapter(adapter);
                } else {
                    Toast.makeText(DoComment.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
            }
        });
    }

    // Reads the comment count from the page's __NEXT_DATA__ block; a 404 marks the video as gone.
    private void fetchCommentCount(String url) {
        Document document = null;
        try {
            // Runs on the task's background thread; ignoreContentType lets Jsoup accept a reply
            // that is not HTML instead of throwing.
            document = Jsoup.connect(url).ignoreContentType(true).get();
        } catch (IOException e) {
            // Only a 404 status marks the video removed; timeouts or other codes set the flag
            // false and leave document null, so both counts keep their earlier values.
            videoRemoved = e instanceof HttpStatusException && ((HttpStatusException) e).getStatusCode() == 404;
            e.printStackTrace();
        }
        if (document != null) {
            // A page that loads clears a removed flag left by an earlier fetch.
            videoRemoved = false;
            // Takes the text after the first "commentCount" in the script data, up to the next
            // comma, then the part after the colon: "commentCount":57,"shareCount" yields 57. A
            // missing element or key throws here, which doInBackground catches, and commentCount
            // keeps its earlier value.
            commentCount = document.getElementById("__NEXT_DATA__").data().split("commentCount")[1]
                    .split(",")[0].split(":")[1];
            if (!resumeCheck) {
                startCount = commentCount;
            }
            Log.d("d_Comment123", "before = " + startCount + " now = " + commentCount);
        }
    }

    public class CommentCheckTask extends AsyncTask<Void, Void, Void> {
        /**
         * Private, so only DoComment's own code creates the task.
         */
        private CommentCheckTask() {}

        @Override
        public void onPreExecute() {
            AdManager.showLoadingDialog(DoComment.this);
        }

        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... voids) {
            try {
                // fetchCommentCount writes the shared fields from this background thread;
                // onPostExecute reads them on the main thread after it returns.
                fetchCommentCount(commentUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AdManager.dismissLoadingDialog();
            // A removed video is redeemed at once with isRemove true, on either check, and
            // awaitingReturn is cleared so the next resume reloads the list.
            if (videoRemoved) {
                awaitingReturn = false;
                redeemComment(selectedIndex, true);
            } else if (!resumeCheck) {
                // First check: the video opens outside the app and this screen waits for onResume
                // to run the second check.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(commentUrl)));
            } else {
                awaitingReturn = false;
                resumeCheck = false;
                // Any difference counts, compared as text: start "57" and now "58" redeems, while
                // an equal count drops the item with a toast and no server call.
                if (!commentCount.equals(startCount)) {
                    redeemComment(selectedIndex, false);
                } else {
                    Toast.makeText(DoComment.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
                    commentItems.remove(selectedIndex);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * isRemove is true only when called for a video whose page gave 404; the item leaves the list
     * on any HTTP-successful reply, even when success is not "true".
     */
    private void redeemComment(final int index, boolean isRemove) {
        AdManager.showLoadingDialog(this);
        Appcontroller.getInstance().getApiService().commentOnUser(AppPreferences.getUserId(), commentUrl, commentId, isRemove).enqueue(new Callback<UserCommentResponse>() {
            @Override
            public void onResponse(Call<UserCommentResponse> call, Response<UserCommentResponse> response) {
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    // Uses the index passed in, not selectedIndex, so the row removed is the one
                    // this request was made for.
                    commentItems.remove(index);
                    adapter.notifyDataSetChanged();
                    if (response.body().getSuccess().equals("true")) {
                        // The reply's coin replaces the stored balance and is shown as is; nothing
                        // is added to the old value here.
                        AppPreferences.setDiamond(response.body().getCoin());
                        coinCountView.setText(AppPreferences.getDiamond());
                        showCoinDialog();
                    } else {
                        Toast.makeText(DoComment.this, "" + response.body().getTiktokComment(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DoComment.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserCommentResponse> call, Throwable t) {
                // A network failure leaves the item in the list, so the user can tap it again.
                AdManager.dismissLoadingDialog();
            }
        });
    }

    /**
     * Builds a new dialog into the static field each time; the button dismisses whichever dialog
     * the field holds when it is clicked.
     */
    private void showCoinDialog() {
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialog.getLayoutInflater().inflate(R.layout.E0, null));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.J7)).setText("Your coin added successfully");
        dialog.findViewById(R.id.R2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
