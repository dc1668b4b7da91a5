/*
 * Keeps the plan list, the diamond balance and the last tapped plan as activity state, filled from
 * the network callback, the stored balance and row taps. userDiamonds is parsed from
 * AppPreferences in onCreate and again in onResume, so the price check uses the balance current
 * when the screen comes back to the front. Every load goes through checkConnectionAndLoad: online
 * it shows a loading dialog and enqueues getSelection(); offline it shows an alert whose Retry
 * re-runs the same check and whose No closes this activity and those below it with the same
 * affinity. onCreate also sets up a banner ad, a quiz banner that opens a link in Chrome, and a
 * promo dialog driven by a static counter in AdManager.
 */
package com.bramevo.tikfollower.Screen.GetShare;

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

import com.shared.app.adapter.SharePlanAdapter;
import app.api.response.CommentsResponse;
import app.api.response.CommentsResponse.CommentItem;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.Purchase_Screen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists share plans bought with diamonds. Rows come from getSelection(), filtered to type 4. A tap
 * sends the plan to ConfirmShare, or to Purchase_Screen when the balance is short.
 */
public class GetShareScreen extends AppCompatActivity implements View.OnClickListener {
    @SuppressLint("SetTextI18n")
    public TextView diamondsText;

    private LinearLayout adContainer;
    public String[] shareTypes = {"sp", "ps", "spsp"};
    private String screenType = "Get_Followers";

    public ImageView backButton;
    public RecyclerView shareList;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Null until the first successful response; each load builds a new list and a new
     * SharePlanAdapter over it, so tap positions index the same list the adapter shows.
     */
    public List<CommentItem> shareItems;
    /**
     * Balance compared with a plan's price on tap; reparsed in onCreate and onResume, so a
     * non-numeric stored value throws there.
     */
    public int userDiamonds;
    public int unusedCount;
    /**
     * Price and count of the last tapped plan, sent to ConfirmShare as request_diamonds (an int)
     * and request_like (a String).
     */
    public int requiredDiamonds;
    public String selectedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.T);
        adContainer = findViewById(R.id.T3);
        TextView adLabel = findViewById(R.id.u7);
        AdManager.showBanner(GetShareScreen.this, adContainer, adLabel);

        RelativeLayout topBar = findViewById(R.id.I5);
        diamondsText = findViewById(R.id.y7);
        backButton = findViewById(R.id.S0);
        shareList = findViewById(R.id.E5);

        diamondsText.setText(AppPreferences.getDiamond());
        // The stored diamond value must be a decimal integer, or parseInt throws here. It is read
        // again on every onResume.
        userDiamonds = Integer.parseInt(AppPreferences.getDiamond());

        layoutManager = new LinearLayoutManager(this);
        shareList.setLayoutManager(layoutManager);

        checkConnectionAndLoad();

        shareList.addOnItemTouchListener(new RecyclerItemClickListener(this, shareList ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, final int position) {
                // A user who skipped login gets Login_Screen with Types=skip, and no plan or price
                // is looked at.
                if (AppPreferences.getSkipLogin()) {
                    Intent intent = new Intent(GetShareScreen.this, Login_Screen.class);
                    intent.putExtra("Types","skip");
                    startActivity(intent);
                } else {
                    // For any position below shareItems.size() the two sides differ, so every
                    // tapped row goes on to the price check.
                    if (shareItems.size() + 1 != position + 1) {
                        // The plan's price comes as a string and is parsed here; a non-numeric
                        // value throws.
                        requiredDiamonds = Integer.parseInt(shareItems.get(position).getDiamonds());
                        selectedCount = shareItems.get(position).getCount();
                        // Only a strictly higher price blocks: with a balance of 300, a plan of
                        // 500 shows the dialog, while a plan of 300 goes to ConfirmShare.
                        if (requiredDiamonds > userDiamonds) {
                            showDiamondMessage(GetShareScreen.this, "You have not sufficient diamonds, please collect more diamonds");
                        } else {
                            Intent confirmIntent = new Intent(GetShareScreen.this, ConfirmShare.class);
                            confirmIntent.putExtra("request_diamonds", requiredDiamonds);
                            confirmIntent.putExtra("request_like", selectedCount);
                            startActivity(confirmIntent);
                        }
                    }
                }
            }



            @Override public void onItemLongClick(View view, int position) {}
        }));



        backButton.setOnClickListener(this);

        ImageView quizBanner = findViewById(R.id.M2);
        com.bumptech.glide.Glide.with(GetShareScreen.this).load(R.drawable.Y1).into(quizBanner);
        quizBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPreferences.getQuizLink() != null) {
                    // Set before the launch, so it stays set even when the catch below runs.
                    Appcontroller.externalLinkOpened = true;
                    // Open the quiz link in a Chrome custom tab
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // A SESSION extra, even with a null binder, marks this VIEW intent as a Custom
                    // Tabs request; TOOLBAR_COLOR tints its bar.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                            getResources().getColor(R.color.X));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // Restricting the intent to Chrome means a device without it throws
                    // ActivityNotFoundException, which the catch turns into a toast.
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(GetShareScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GetShareScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Show the promo dialog once the open counter reaches the configured value
        if(AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            // The counter is static, so it runs across every screen that uses it. With a
            // configured value of 3, the first three opens take it from 0 to 3; the fourth open
            // matches, shows the dialog and resets it to 0.
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(GetShareScreen.this);
        } else {
            AdManager.promoOpenCount++;
        }
    }

    @Override
    public void onResume() {
        // Reread on return from ConfirmShare or Purchase_Screen, so a balance changed there shows
        // here and is used by the next tap.
        diamondsText = findViewById(R.id.y7);
        diamondsText.setText(AppPreferences.getDiamond());
        userDiamonds = Integer.parseInt(AppPreferences.getDiamond());
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    private void loadShareList() {
        // Shown before the call is enqueued; every callback path below dismisses it first.
        AdManager.showLoadingDialog(GetShareScreen.this);
        Appcontroller.getInstance().getApiService().getSelection().enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable th) {
                // On this path the loading dialog closes with a message; the list keeps whatever it showed
                // before.
                AdManager.dismissLoadingDialog();
                Toast.makeText(GetShareScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CommentsResponse> call, final Response<CommentsResponse> response) {
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    // On a 2xx response the body is used without a null check.
                    List<CommentItem> list = response.body().getData();
                    shareItems = new ArrayList<>();
                    shareItems.clear();
                    for (int i = 0; i < list.size(); i++) {
                        CommentItem item = new CommentItem();
                        // Only count, diamonds and type are copied into a fresh item, and only for
                        // type 4. Example: entries of types 4, 2, 4 give two rows, in server
                        // order.
                        String count = response.body().getData().get(i).getCount();
                        String diamonds = response.body().getData().get(i).getDiamonds();
                        int type  = response.body().getData().get(i).getType();
                        if (type == 4) {
                            item.setCount(count);
                            item.setDiamonds(diamonds);
                            item.setType(type);
                            shareItems.add(item);
                        }
                    }

                    // A new adapter is set on every successful load rather than updating the old
                    // one.
                    SharePlanAdapter shareAdapter = new SharePlanAdapter(GetShareScreen.this, shareItems);
                    shareList.setAdapter(shareAdapter);
                } else {
                    // A non-2xx response leaves the previous list and adapter in place.
                    Toast.makeText(GetShareScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Replaced on every buildDiamondDialog call; only the latest dialog is reachable
     * through it.
     */
    public Dialog diamondDialog;
    /**
     * Static entry points that delegate to the given instance's private methods.
     */
    public static void showDiamondMessage(GetShareScreen activity, String msg) {
        activity.buildDiamondDialog(msg);
    }

    public static void retryLoad(GetShareScreen activity) {
        activity.checkConnectionAndLoad();
    }

    private void checkConnectionAndLoad() {
        // Checked before every load, including each Retry from the offline dialog.
        boolean isConnected = AdManager.isNetworkAvailable(GetShareScreen.this);
        if (isConnected) {
            Log.d("test_check","start check");
            loadShareList();
        } else {
            try {
                // With no network the fetch is not attempted; the alert is the only way forward.
                showNetworkErrorDialog(getResources().getString(R.string.N),
                        getResources().getString(R.string.v0),
                        "Retry");
            } catch (NumberFormatException e) {}
        }
    }

    private void buildDiamondDialog(String msg) {
        // A new dialog on each call; the transparent window background lets the inflated layout
        // draw its own shape.
        diamondDialog = new Dialog(GetShareScreen.this);
        diamondDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = diamondDialog.getLayoutInflater().inflate(R.layout.E0,null);
        diamondDialog.setContentView(v);
        // Neither back nor an outside touch closes it, so the okay button is the only way out.
        diamondDialog.setCancelable(false);
        diamondDialog.setCanceledOnTouchOutside(false);

        TextView okay = diamondDialog.findViewById(R.id.R2);
        TextView messageText = diamondDialog.findViewById(R.id.J7);
        messageText.setText(msg);

        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Purchase_Screen opens on top of this activity; on return, onResume reloads the
                // balance.
                diamondDialog.dismiss();
                Intent intent = new Intent(GetShareScreen.this, Purchase_Screen.class);
                startActivity(intent);
            }
        });
        diamondDialog.show();
    }

    private void showNetworkErrorDialog(String header, String message, String ok) {
        // Not cancelable, so the user must pick Retry or No.
        new androidx.appcompat.app.AlertDialog.Builder(GetShareScreen.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(header)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs the connectivity check again; if still offline, another alert of
                        // the same kind appears.
                        retryLoad(GetShareScreen.this);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity closes this activity and those below it in the task that
                        // share its affinity.
                        finishAffinity();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view that registers this activity as its click listener.
        if (view == backButton) {
            GetShareScreen.this.onBackPressed();
        }
    }
}
