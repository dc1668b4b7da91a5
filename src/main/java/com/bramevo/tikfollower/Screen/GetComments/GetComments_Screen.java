/*
 * Shows the comment packages, each a count with a diamond price, and sends a tap either to
 * confirmation or to buying more diamonds. onCreate reads the diamond balance from AppPreferences,
 * sets up the list, banner and quiz-link image, then calls loadIfConnected. That method either
 * starts fetchComments or shows a retry dialog whose Retry button loops back to loadIfConnected.
 * fetchComments fills the comments field that the item click handler reads by position. onResume
 * re-reads the balance so the next affordability check uses the stored value.
 */
package com.bramevo.tikfollower.Screen.GetComments;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ads.AdManager;
import ads.AppPreferences;
import ads.RecyclerItemClickListener;

import app.adapter.CommentsAdapter;
import app.api.response.CommentsResponse;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.Purchase_Screen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class GetComments_Screen extends AppCompatActivity implements View.OnClickListener {
    public TextView diamondsText;
    public RecyclerView commentsList;
    public ImageView backButton;
    public List<CommentsResponse.CommentItem> comments;
    public String[] modes = {"sp", "ps", "spsp"};
    public RecyclerView.LayoutManager layoutManager;
    public int pending;
    /**
     * Price of the last tapped package, parsed from its diamonds string and passed to
     * ConfirmComment as request_diamonds.
     */
    public int requiredDiamonds;
    /**
     * Cached balance that prices are compared against; it is set from the same preference in
     * onCreate and again in onResume.
     */
    public int userDiamonds;
    public Dialog dialog;
    /**
     * Count string of the last tapped package, passed on unchanged as request_like.
     */
    public String selectedCount;
    private LinearLayout bannerContainer;
    private String screenTag = "Get_Followers";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes come before setContentView, because requesting a window feature
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.Q);
        diamondsText = findViewById(R.id.y7);
        backButton = findViewById(R.id.S0);
        commentsList = findViewById(R.id.B5);
        diamondsText.setText(AppPreferences.getDiamond());
        // Integer.parseInt needs the stored balance to be a plain decimal integer, for example
        // "120" becomes 120; anything else throws NumberFormatException here.
        userDiamonds = Integer.parseInt(AppPreferences.getDiamond());
        layoutManager = new LinearLayoutManager(this);
        commentsList.setLayoutManager(layoutManager);
        bannerContainer = findViewById(R.id.T3);
        TextView placeholder = findViewById(R.id.u7);
        AdManager.showBanner(this, bannerContainer, placeholder);
        RelativeLayout rl = findViewById(R.id.I5);
        // The request is asynchronous, so the click listener below is attached before any data
        // arrives.
        loadIfConnected();
        commentsList.addOnItemTouchListener(new RecyclerItemClickListener(GetComments_Screen.this, commentsList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Users who skipped login go to Login_Screen with Types set to skip instead of
                // getting a purchase flow, and the return skips the diamond check.
                if (AppPreferences.getSkipLogin()) {
                    Intent intent = new Intent(GetComments_Screen.this, Login_Screen.class);
                    intent.putExtra("Types", "skip");
                    startActivity(intent);
                    return;
                }

                if (comments.size() + 1 != position + 1) {
                    requiredDiamonds = Integer.parseInt(comments.get(position).getDiamonds());
                    selectedCount = comments.get(position).getCount();


                    // Only a strictly greater price is refused: a package costing 500 with a
                    // balance of 300 opens the purchase dialog, while a balance of 500 or more
                    // opens ConfirmComment.
                    if (requiredDiamonds > userDiamonds) {
                        showInsufficientDiamonds(GetComments_Screen.this, "You have not sufficient diamonds, please collect more diamonds");
                    } else {
                        Intent confirmIntent = new Intent(GetComments_Screen.this, ConfirmComment.class);
                        confirmIntent.putExtra("request_diamonds", requiredDiamonds);
                        confirmIntent.putExtra("request_like", selectedCount);
                        startActivity(confirmIntent);
                    }
                }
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

        // Only a non-null stored link is opened; otherwise a toast is shown and nothing launches.
        quizImage.setOnClickListener(v -> {
            //// To open link using Custom Chrome Tabs.
            if (AppPreferences.getQuizLink() != null) {
                // The flag in Appcontroller is set before the launch is attempted, so it is set
                // even when the launch then fails.
                Appcontroller.externalLinkOpened = true;
                Intent chromeIntent = new Intent(Intent.ACTION_VIEW);
                Bundle extras = new Bundle();
                // A null SESSION binder marks the intent as a custom-tab request with no bound
                // session; the toolbar colour and instant-apps extras travel with it.
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                chromeIntent.putExtras(extras);
                chromeIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.X));
                chromeIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // Pinning the intent to one browser package means startActivity throws
                // ActivityNotFoundException when that package is absent, which the catch turns
                // into a toast.
                chromeIntent.setPackage("com.android.chrome");
                chromeIntent.setData(Uri.parse(AppPreferences.getQuizLink()));
                try {
                    startActivity(chromeIntent, null);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(GetComments_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GetComments_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
        // The promo dialog is shown once the open counter reaches the configured value.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            // promoOpenCount is a static in AdManager that both list screens advance, so opening
            // either screen counts toward the same threshold.
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        } else {
            // With a configured value of 2, opens move the counter from 0 to 1, then 1 to 2, and
            // the third open matches, so the dialog appears on every third open.
            AdManager.promoOpenCount = AdManager.promoOpenCount + 1;
        }

    }

    /**
     * Shows a loading dialog, then queues the request; Retrofit delivers the callbacks on the main
     * thread, so they can touch views directly.
     */
    private void fetchComments() {
        AdManager.showLoadingDialog(this);
        Appcontroller.getInstance().getApiService().getSelection().enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                // The loading dialog is closed first on every response, whether or not it
                // succeeded.
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    List<CommentsResponse.CommentItem> temp = response.body().getData();
                    // A fresh list replaces comments on each success, so a retry never appends to
                    // earlier results.
                    comments = new ArrayList<>();
                    comments.clear();
                    for (int i = 0; i < temp.size(); i++) {
                        // Each kept entry is a new item holding the count, diamonds and type read
                        // back from the body by index.
                        CommentsResponse.CommentItem item = new CommentsResponse.CommentItem();
                        String count = response.body().getData().get(i).getCount();
                        String diamonds = response.body().getData().get(i).getDiamonds();
                        int type = response.body().getData().get(i).getType();

                        // Only items of type 3 are kept, so a response with types 1, 3 and 3
                        // yields a two-item list.
                        if (type == 3) {
                            item.setCount(count);
                            item.setDiamonds(diamonds);
                            item.setType(type);
                            comments.add(item);
                        }
                    }

                    // A new adapter is set on each successful load instead of updating the
                    // previous one.
                    CommentsAdapter myAdapter = new CommentsAdapter(GetComments_Screen.this, comments);
                    commentsList.setAdapter(myAdapter);
                } else {
                    Toast.makeText(GetComments_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable t) {
                // A failure closes the loading dialog and says so; the list keeps its previous contents
                // and no retry is offered.
                AdManager.dismissLoadingDialog();
                Toast.makeText(GetComments_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Static entry point that forwards the message to this screen's purchase dialog.
     */
    public static void showInsufficientDiamonds(GetComments_Screen screen, String msg) {
        screen.showPurchaseDialog(msg);
    }

    /**
     * Called by the retry dialog's positive button, so each Retry checks connectivity again before
     * fetching.
     */
    public static void retryLoad(GetComments_Screen screen) {
        screen.loadIfConnected();
    }

    /**
     * With no network, no request is made and a non-cancelable retry dialog is shown instead.
     */
    private void loadIfConnected() {
        if (AdManager.isNetworkAvailable(this)) {
            Log.d("test_check", "start check");
            fetchComments();
        } else {
            try {
                showRetryDialog(getResources().getString(R.string.N), getResources().getString(R.string.v0), "Retry");
            } catch (NumberFormatException ex) {
            }
        }
    }

    private void showPurchaseDialog(String msg) {
        // The field lets the OK handler dismiss this dialog. Each call overwrites the
        // reference to the previous one.
        dialog = new Dialog(this);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View dialogView = dialog.getLayoutInflater().inflate(R.layout.E0, null);
        dialog.setContentView(dialogView);
        // Neither back presses nor outside taps close it; OK is the only way out, and it also
        // opens Purchase_Screen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView okButton = dialog.findViewById(R.id.R2);
        TextView messageText = dialog.findViewById(R.id.J7);
        messageText.setText(msg);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(GetComments_Screen.this, Purchase_Screen.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Non-cancelable alert with two outcomes: the positive button retries the load, and "No" calls
     * finishAffinity, which finishes this activity together with those below it in the task that
     * share its affinity.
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
                        retryLoad(GetComments_Screen.this);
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

    @Override
    public void onResume() {
        // Re-reading the preference on each resume keeps both the shown balance and userDiamonds
        // current when the balance changed while another screen was in front.
        diamondsText = findViewById(R.id.y7);
        diamondsText.setText(AppPreferences.getDiamond());
        userDiamonds = Integer.parseInt(AppPreferences.getDiamond());
        super.onResume();
    }
}
