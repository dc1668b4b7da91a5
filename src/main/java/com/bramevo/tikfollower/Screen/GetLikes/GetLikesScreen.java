/*
 * Shows the user's diamond balance and a list of like packages loaded from the API, and passes a
 * chosen package to ConfirmLike when the balance covers its price. onCreate binds the views,
 * starts the banner, reads the balance from AppPreferences and then calls checkConnectionAndLoad.
 * That method either runs fetchLikes or opens a retry dialog that loops back into it until the
 * network is up. fetchLikes fills the likes field, which the item click handler indexes by
 * position, so a tap reads whatever list the last successful response built. onResume reads the
 * balance again, so a top-up made on another screen changes both the label and the check used on
 * taps.
 */
package com.bramevo.tikfollower.Screen.GetLikes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import app.common.core.adapter.LikesAdapter;
import app.api.response.CommentsResponse;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.Purchase_Screen;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class GetLikesScreen extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;

    public TextView diamondsText;

    public Dialog dialog;

    /**
     * requestedDiamonds holds the price of the last tapped package, and userDiamonds the balance
     * parsed from AppPreferences in onCreate and again in onResume.
     */
    public int requestedDiamonds,
            userDiamonds;

    /**
     * Count string of the last tapped package, forwarded to ConfirmLike as "request_like".
     */
    public String selectedLike;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView likesList;

    private LinearLayout adContainer;

    public String[] codes = {"sp","ps","spsp"};
    /**
     * Built anew by fetchLikes and shared with the adapter; it holds only items of type 1, so
     * positions on screen index straight into it.
     */
    public List<CommentsResponse.CommentItem> likes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.S);

        adContainer = findViewById(R.id.T3);
        TextView adBadge = findViewById(R.id.u7);
        AdManager.showBanner(this, adContainer, adBadge);

        RelativeLayout topBar=findViewById(R.id.I5);
        diamondsText = findViewById(R.id.y7);
        backButton = findViewById(R.id.S0);
        likesList = findViewById(R.id.D5);

        diamondsText.setText(AppPreferences.getDiamond());
        // Integer.parseInt throws NumberFormatException unless the stored balance is a plain
        // integer string, so the stored value must stay numeric.
        userDiamonds = Integer.parseInt(AppPreferences.getDiamond());

        // load recycler view list
        layoutManager = new LinearLayoutManager(this);
        likesList.setLayoutManager( layoutManager );

        // The list loads asynchronously, so the touch listener below is attached before any data
        // arrives.
        checkConnectionAndLoad();

        likesList.addOnItemTouchListener(new RecyclerItemClickListener(this, likesList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A user who skipped login is sent to Login_Screen with Types=skip, and nothing
                // else happens on that tap.
                if (AppPreferences.getSkipLogin())
                {
                    Intent intent = new Intent(GetLikesScreen.this, Login_Screen.class);
                    intent.putExtra("Types","skip");
                    startActivity(intent);
                }
                else
                {
                    // The condition is false only when position equals likes.size(); for example,
                    // with three packages, positions 0 to 2 all go on.
                    if (likes.size()+1 != position+1)
                    {
                        requestedDiamonds = Integer.parseInt(likes.get(position).getDiamonds());
                        selectedLike = likes.get(position).getCount();

                        // A package that costs exactly the balance is allowed: a price of 50 with
                        // a balance of 50 opens ConfirmLike, while a price of 51 shows the
                        // warning.
                        if (requestedDiamonds > userDiamonds)
                        {
                            showDiamondWarning(GetLikesScreen.this,"You have not sufficient diamonds, please collect more diamonds");
                        }
                        else {
                            Intent intent = new Intent(GetLikesScreen.this, ConfirmLike.class);
                            intent.putExtra("request_diamonds", requestedDiamonds);
                            intent.putExtra("request_like", selectedLike);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        // set on click listener
        backButton.setOnClickListener(this);

        ImageView quizLink = findViewById(R.id.M2);

        com.bumptech.glide.Glide.with(this).load(R.drawable.Y1)
                .into(quizLink);

        quizLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a Custom Tabs style view intent by hand: a null session binder in the
                // extras, a toolbar colour, the instant-apps flag, and the Chrome package pinned
                // as the target.
                if ( AppPreferences.getQuizLink() != null) {
                    // The static flag is set before the launch is tried, so it stays true even
                    // when the launch fails.
                    Appcontroller.externalLinkOpened = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.X));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                    intent.setPackage("com.android.chrome");

                    intent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    // Because the package is pinned, a device without Chrome throws
                    // ActivityNotFoundException here, and the user sees a toast instead.
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(GetLikesScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(GetLikesScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

            }
        });

        // AdManager.promoOpenCount is a static counter shared with other screens that run the same
        // block. The check comes before the increment, so with a threshold of 3 the counter goes
        // 0→1→2→3 over three openings, and the fourth opening shows the promo and resets the
        // counter to 0.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog())
        {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        }
        else
        {
            AdManager.promoOpenCount = AdManager.promoOpenCount + 1;
        }


    }

    /**
     * Without a network the dialog's Retry button calls retryLoad, which comes back here, so the
     * check repeats until fetchLikes can run.
     */
    private void checkConnectionAndLoad() {
        if (AdManager.isNetworkAvailable(this)) {
            Log.d("test_check", "start check");
            fetchLikes();
        } else {
            try {
                showRetryDialog(getResources().getString(R.string.N),
                        getResources().getString(R.string.v0),
                        "Retry");
            } catch (NumberFormatException e) {
                // ignored
            }
        }
    }

    private void fetchLikes() {
        // Both onResponse and onFailure dismiss the loading dialog, so it never stays up after the
        // call ends.
        AdManager.showLoadingDialog(GetLikesScreen.this);
        Appcontroller.getInstance().getApiService().getSelection().enqueue(new Callback<CommentsResponse>() {


            @Override
            public void onResponse(retrofit2.Call<CommentsResponse> call, Response<CommentsResponse> response) {
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    List<CommentsResponse.CommentItem> items = response.body().getData();
                    likes = new ArrayList<>();
                    // Each response replaces the list with a new one, so a reload never duplicates
                    // rows; the adapter is then rebuilt around the new list.
                    likes.clear();

                    for (int i = 0 ; i < items.size() ; i++ ) {
                        // Count, diamonds and type are copied into a new item instead of keeping
                        // the response object. Items whose type is not 1 are dropped, so adapter
                        // positions follow the filtered list, not the server's list.
                        CommentsResponse.CommentItem item = new CommentsResponse.CommentItem();
                        String count = response.body().getData().get(i).getCount();
                        String diamonds = response.body().getData().get(i).getDiamonds();

                        int type = response.body().getData().get(i).getType();

                        // only normal likes are listed
                        if (type == 1)
                        {
                            item.setCount(count);
                            item.setDiamonds(diamonds);
                            item.setType(type);
                            likes.add(item);
                        }

                    }

                    LikesAdapter adapter = new LikesAdapter(GetLikesScreen.this, likes);
                    likesList.setAdapter(adapter);
                } else {
                    Toast.makeText(GetLikesScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CommentsResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
                Toast.makeText(GetLikesScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The dialog can't be cancelled, so the user must choose Retry, which runs
     * checkConnectionAndLoad again, or No, which uses finishAffinity to close this activity and
     * every one below it in the task.
     */
    private void showRetryDialog(String title, String message, String positiveButton) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveButton, (dialogInterface, which) -> {
                    retryLoad(this);
                })
                .setNegativeButton("No", (dialogInterface, which) -> {
                    finishAffinity();
                });
        builder.show();
    }
    public static void retryLoad(GetLikesScreen getLikesScreen) {
        getLikesScreen.checkConnectionAndLoad();
    }
    @Override
    public void onClick(View v) {

        // Back press button
        if (v == backButton) {
            onBackPressed();
        }

    }

    /*
        Display warning message
     */
    public static void showDiamondWarning(GetLikesScreen instance, String message) {
        // Static entry point used from the anonymous click listener; it forwards to the private
        // dialog builder.
        instance.showInfoDialog(message);
    }
    /*
        Display warning message
     */
    private void showInfoDialog(String msg) {

        // Each call overwrites the dialog field, and the close listener dismisses whichever dialog
        // the field holds when it runs.
        dialog = new Dialog(GetLikesScreen.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = dialog.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.E0, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView close = dialog.findViewById(R.id.R2);
        TextView warningMessage = dialog.findViewById(R.id.J7);

        warningMessage.setText(msg);

        // Closing the warning both dismisses it and opens Purchase_Screen, so the only way out of
        // this dialog leads to buying diamonds.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(GetLikesScreen.this, Purchase_Screen.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }

    /*
        Display require diamond message
     */
    private void showRequireDiamondDialog(String msg) {
        // A plain alert with one Ok button that cancels it; it starts no other screen.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Require Diamond");
        builder.setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onResume() {

        // The balance is read again before super.onResume, so the label and userDiamonds match any
        // change stored while this screen was hidden; the same parse rule as in onCreate applies.
        diamondsText = findViewById(R.id.y7);
        diamondsText.setText(AppPreferences.getDiamond());
        userDiamonds = Integer.parseInt(AppPreferences.getDiamond());
        super.onResume();

    }

}
