/*
 * Lists the users who commented for the current user, as returned by the app's API, and opens a
 * user's link when that row is tapped. onCreate sets up the banner, balance and RecyclerView.
 * checkNetworkAndLoad then either calls loadComments or shows a retry dialog, whose positive
 * button runs the check again through callCheckAndLoad. loadComments copies each returned user
 * into a new list in comments and gives it to a new CommentsAdapter2. The row-click handler reads
 * that same list by position, so the list and adapter must stay in step.
 */
package com.bramevo.tikfollower.Screen.GetComments;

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

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.CommentsAdapter2;
import app.api.response.CommentResponse;

import ads.AppPreferences;
import ads.AdManager;
import ads.RecyclerItemClickListener;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class GetCommentsList extends AppCompatActivity implements View.OnClickListener {
    public ImageView btnBack;
    private LinearLayout adContainer;
    /**
     * Null until the first successful response; it is replaced, not appended to, on each load.
     */
    public List<CommentResponse.CommentUser> comments;
    public RecyclerView commentsView;
    public String[] keywords = {"sp", "ps", "spsp"};
    public RecyclerView.LayoutManager layoutManager;

    public TextView diamondsText;

    /**
     * The path is built from the stored user ID, e.g. ID 42 gives "user_comments/42".
     */
    private void loadComments() {
        AdManager.showLoadingDialog(this);
        Appcontroller.getInstance().getApiService().fetchMediaItems("user_comments/" + AppPreferences.getUserId()).enqueue(new Callback<CommentResponse>() {
            public void onFailure(Call<CommentResponse> apiCall, Throwable th) {
                AdManager.dismissLoadingDialog();
                Toast.makeText(GetCommentsList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            public void onResponse(Call<CommentResponse> apiCall, Response<CommentResponse> apiResponse) {
                AdManager.dismissLoadingDialog();
                if (apiResponse.isSuccessful()) {
                    if (apiResponse.body().getSuccess().equals("true")) {
                        List<CommentResponse.CommentUser> users = apiResponse.body().getComments();
                        // A fresh list for each successful load, shared by the adapter and the
                        // row-click handler so a tapped position maps to the same entry.
                        GetCommentsList.this.comments = new ArrayList();
                        // Only user ID, link, full name and profile are copied into new objects;
                        // any other fields of the response items are not carried over.
                        for (int i = 0; i < users.size(); i++) {
                            CommentResponse.CommentUser comment = new CommentResponse.CommentUser();
                            String userId = apiResponse.body().getComments().get(i).getUserId();
                            String userLink = apiResponse.body().getComments().get(i).getUserLink();
                            String fullname = apiResponse.body().getComments().get(i).getFullname();
                            String profile = apiResponse.body().getComments().get(i).getProfile();
                            comment.setUserId(userId);
                            comment.setUserLink(userLink);
                            comment.setFullname(fullname);
                            comment.setProfile(profile);
                            GetCommentsList.this.comments.add(comment);
                        }
                        CommentsAdapter2 commentsAdapter2 = new CommentsAdapter2(GetCommentsList.this, GetCommentsList.this.comments);
                        GetCommentsList.this.commentsView.setAdapter(commentsAdapter2);
                        // The return skips the message toast below, which is meant only for a
                        // "false" success value.
                        return;
                    }
                    Toast.makeText(GetCommentsList.this, "" + apiResponse.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GetCommentsList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void callCheckAndLoad(GetCommentsList getCommentsList) {
        getCommentsList.checkNetworkAndLoad();
    }

    /**
     * With no network, no request is made; the dialog's Retry button runs this check again, so it
     * can repeat until a connection appears or the user picks No.
     */
    private void checkNetworkAndLoad() {
        if (AdManager.isNetworkAvailable(this)) {
            Log.d("test_check", "start check");
            loadComments();
            return;
        }
        try {
            showErrorDialog(getResources().getString(R.string.N), getResources().getString(R.string.v0), "Retry");
        } catch (NumberFormatException unused) {
        }
    }

    private void showErrorDialog(String title, String message, String buttonText) {
        // Not cancelable, so back or an outside touch cannot close it; one of the two buttons must
        // be pressed.
        new androidx.appcompat.app.AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                GetCommentsList.callCheckAndLoad(GetCommentsList.this);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // finishAffinity closes this activity and the ones below it in the same task, not
                // only this screen.
                GetCommentsList.this.finishAffinity();
            }
        }).show();
    }

    public void onClick(View view) {
        if (view == this.btnBack) {
            onBackPressed();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.M);
        this.adContainer = findViewById(R.id.T3);
        TextView adLabel = findViewById(R.id.u7);
        AdManager.showBanner(this, this.adContainer, adLabel);
        RelativeLayout relativeLayout = findViewById(R.id.I5);
        this.diamondsText = findViewById(R.id.y7);
        this.btnBack = findViewById(R.id.S0);
        this.commentsView = findViewById(R.id.v5);
        this.diamondsText.setText(AppPreferences.getDiamond());
        // The layout manager is set before loading so the adapter can lay out rows as soon as it
        // is attached.
        this.layoutManager = new LinearLayoutManager(this);
        this.commentsView.setLayoutManager(this.layoutManager);
        // The request is asynchronous, so the touch listener attached below is in place before any
        // row can exist to be tapped.
        checkNetworkAndLoad();
        this.commentsView.addOnItemTouchListener(new RecyclerItemClickListener(this, this.commentsView, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemLongClick(View view, int i) {
            }

            public void onItemClick(View view, int i) {
                // The position comes straight from the RecyclerView, so it indexes the comments
                // list the adapter was built from.
                GetCommentsList.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GetCommentsList.this.comments.get(i).getUserLink())));
            }
        }));
        this.btnBack.setOnClickListener(this);
        final ImageView imageView = findViewById(R.id.M2);
        com.bumptech.glide.Glide.with(this).load(R.drawable.Y1).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same Chrome custom-tab launch as on the confirm screen; it fails with
                // ActivityNotFoundException when Chrome is not installed.
                if (AppPreferences.getQuizLink() != null) {
                    Appcontroller.externalLinkOpened = true;
                    Intent chromeIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    chromeIntent.putExtras(bundle);
                    chromeIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", GetCommentsList.this.getResources().getColor(R.color.X));
                    chromeIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    chromeIntent.setPackage("com.android.chrome");
                    chromeIntent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        GetCommentsList.this.startActivity(chromeIntent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(GetCommentsList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                Toast.makeText(GetCommentsList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
        // Uses the same static counter as the other screens, so openings of any of them move it
        // toward the promo dialog; the return skips the increment on the reset path.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
            return;
        }
        AdManager.promoOpenCount++;
    }
}
