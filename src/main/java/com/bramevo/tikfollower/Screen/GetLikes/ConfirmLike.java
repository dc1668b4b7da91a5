/*
 * Lets the user submit a TikTok or musical.ly video link and spend a diamond cost on a like
 * request. The cost and the like count arrive as intent extras. The link is typed in or pulled
 * from the clipboard, then fetched with Jsoup on a background task to check that it loads and to
 * read its og:image thumbnail. A confirm dialog then sends the user id, link, count, cost and
 * thumbnail to the API. On a true status the returned diamond balance is stored and shown, a
 * success dialog appears, and after an interstitial the share screen opens and this screen
 * finishes. videoUrl, videoPage and thumbnailUrl are fields shared by the click handler, the task
 * and the request, so they must be set in that order.
 */
package com.bramevo.tikfollower.Screen.GetLikes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.response.LikeRequestResponse;
import ads.AppPreferences;
import ads.AdManager;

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

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfirmLike extends AppCompatActivity implements View.OnClickListener {

    public TextView diamondCostText;
    /**
     * Set by fetchThumbnail on the background thread and read in onPostExecute. It is null after a
     * failed fetch or a thrown parse error, and that null is what marks the link as invalid.
     */
    public org.jsoup.nodes.Document videoPage;
    /**
     * Both hosts are matched with contains() anywhere in the link text by extractUrl and
     * pasteUrlFromClipboard; they are not compared against a parsed host name.
     */
    public static String tiktokHost = "tiktok.com";
    public static String musicallyHost = "musical.ly";
    public TextView likeInfoText;
    /**
     * Read from urlInput on each Get or Open click. requestLikes sends whatever value the field
     * holds when Confirm is tapped.
     */
    public String videoUrl;
    public TextView coinsText;
    /**
     * Both are kept as strings because they are placed into the screen text and sent unchanged in
     * the like request.
     */
    public String likeCount, diamondCost;

    public ImageView backButton, openButton, rightIcon;
    /**
     * Starts empty and is replaced only when a fetched page yields an og:image tag.
     */
    public String thumbnailUrl = "";
    public EditText urlInput;
    public LinearLayout getLikeButton, clearButton;
    private LinearLayout adContainer;
    /**
     * Always holds the most recently built dialog. The button handlers dismiss
     * through this field rather than through a local.
     */
    public Dialog dialog;
    private String pageTag = "Confirm_Like_Page";

    //Unity initialization
    public String gameId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the no-title feature must come before setContentView, because Android rejects
        // window features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_confirm_like);

        diamondCostText = findViewById(R.id.cl_get_like_txt);
        likeInfoText = findViewById(R.id.like_info_tv);

        coinsText = findViewById(R.id.confirm_like_coin);
        backButton = findViewById(R.id.back_icon);
        urlInput = findViewById(R.id.edit_text);
        getLikeButton = findViewById(R.id.get_like);
        clearButton = findViewById(R.id.clear_edit);
        openButton = findViewById(R.id.open_button);
        rightIcon = findViewById(R.id.right_icon);
        adContainer = findViewById(R.id.ad_container);

        TextView adLabel = findViewById(R.id.ad_label);

        AdManager.showBanner(this, adContainer, adLabel);

        // Shows the stored balance; requestLikes refreshes this text after a successful request.
        coinsText.setText(AppPreferences.getDiamond());

        ImageView chromeLogo = findViewById(R.id.chrome_icon);
        com.bumptech.glide.Glide.with(this).load(R.drawable.ic_chrome).into(chromeLogo);
        chromeLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the stored quiz link as a Chrome Custom Tab. The SESSION extra, even with
                // a null binder, is what marks the intent as a Custom Tabs launch. setPackage
                // limits the intent to Chrome, so without Chrome startActivity throws
                // ActivityNotFoundException and the toast is shown instead.
                if (AppPreferences.getQuizLink() != null){
                    Appcontroller.externalLinkOpened = true;
                    Uri quiz_link = Uri.parse(AppPreferences.getQuizLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.toolbar_color));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setPackage("com.android.chrome");
                    intent.setData(quiz_link);
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ConfirmLike.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(ConfirmLike.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // promoOpenCount is shared with other screens that run the same check. The promo dialog
        // shows when the counter equals the stored threshold, and the counter then restarts at 0.
        // For example, with a threshold of 3 and a counter at 0, the fourth opening of such a
        // screen shows it.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        } else {
            AdManager.promoOpenCount++;
        }

        // A missing request_diamonds extra gives 0, and a missing request_like gives null, which
        // string concatenation prints as "null". For example, 500 and "100" produce "Get 100 real
        // likes in 500 diamonds".
        diamondCost = String.valueOf(getIntent().getIntExtra("request_diamonds", 0));
        likeCount = getIntent().getStringExtra("request_like");

        likeInfoText.setText("Get " + likeCount + " real likes in " + diamondCost + " diamonds");
        diamondCostText.setText(diamondCost);

        backButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        getLikeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

    }

    /**
     * Dispatches by comparing the clicked view with the stored view fields.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == getLikeButton) {
            // Only emptiness is checked here. Whether the link is a reachable page is decided by
            // FetchVideoTask, which rejects the link and clears the input if the fetch fails.
            videoUrl = urlInput.getText().toString();

            if (!videoUrl.isEmpty()) {
                new FetchVideoTask().execute();
            } else {
                Toast.makeText(ConfirmLike.this, "Enter video url", Toast.LENGTH_SHORT).show();
            }
        } else if (v == clearButton) {
            // The clear button also refills the field from the clipboard when the clipboard holds
            // a TikTok or musical.ly link, so it works as clear-and-paste. Otherwise the field
            // stays empty.
            urlInput.setText("");
            pasteUrlFromClipboard();
        } else if (v == openButton) {

            videoUrl = urlInput.getText().toString();
            try {
                if (!videoUrl.isEmpty()) {
                    // Uri.parse accepts any text, so a link no app can open makes startActivity
                    // throw ActivityNotFoundException, and the general catch below absorbs it.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(ConfirmLike.this, "Enter video url", Toast.LENGTH_SHORT).show();
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs the page fetch off the main thread, between a loading dialog shown in onPreExecute and
     * dismissed in onPostExecute. The result travels through the videoPage field rather than
     * through the task's return value.
     */
    public class FetchVideoTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... voids) {

            // Exceptions other than IOException from fetchThumbnail land here, such as a page
            // without an og:image meta. videoPage is then cleared, so the link is rejected.
            try {
                fetchThumbnail(videoUrl);
            } catch (Exception e) {
                e.printStackTrace();
                videoPage = null;
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            AdManager.showLoadingDialog(ConfirmLike.this);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The loading dialog is dismissed first so the confirm dialog or the toast is not
            // covered by it.
            AdManager.dismissLoadingDialog();

            // A non-null page means the link loaded and had an og:image tag. Only then is the user
            // asked to confirm spending diamonds.
            if (videoPage != null) {
                showRequestDialog("Are you sure want to get " + likeCount + " Likes?");
            } else {
                Toast.makeText(ConfirmLike.this, "Invalid Video Url", Toast.LENGTH_SHORT).show();
                // Clearing the field makes the user re-enter or re-paste the link before trying
                // again.
                urlInput.setText("");
            }

        }
    }


    // Returns the first link in the text that points to musical.ly or tiktok.com, or "" if none does
    public String extractUrl(String input) {
        ArrayList<String> links = new ArrayList<String>();

        String regex = "\\b((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
        Matcher m = p.matcher(input);

        while (m.find()) {
            links.add(input.substring(m.start(0), m.end(0)));
        }
        // Links are checked in text order, and a match on either host returns at once, so the
        // first link containing either host wins.
        for (String link : links)
            if (link.contains(musicallyHost)) {
                return link;
            } else if (link.contains(tiktokHost)) {
                return link;
            }
        return "";
    }

    /**
     * Clears videoPage first, so a connection that throws IOException leaves it null. Any other
     * exception, including the one from get(0) below, propagates to the task's catch.
     */
    private void fetchThumbnail(String url) {
        videoPage = null;
        try {
            videoPage = Jsoup.connect(url).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (videoPage != null) {
            // Only the content of the first og:image meta tag is used.
            thumbnailUrl = videoPage.select("meta[property=og:image]").get(0).attr("content");
            Log.d("Confirm__like", "img_thumbs = " + thumbnailUrl);
        }
    }


    /**
     * Builds a non-cancellable dialog, so the user must pick Cancel or Confirm. Confirm starts the
     * request before dismissing, and the loading dialog that requestLikes shows then covers the
     * screen.
     */
    private void showRequestDialog(String message) {
        dialog = new Dialog(this);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_like_request, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView cancel = dialog.findViewById(R.id.dialog_cancel);
        TextView confirm = dialog.findViewById(R.id.dialog_confirm);
        ImageView icon = dialog.findViewById(R.id.dialog_icon);
        TextView title = dialog.findViewById(R.id.dialog_title);
        TextView msg = dialog.findViewById(R.id.dialog_message);

        icon.setImageResource(R.drawable.ic_like_dialog);
        title.setText("Like Request");
        msg.setText(message);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLikes();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Sends the current videoUrl, like count, cost and thumbnailUrl. A failed call hides the
     * loading dialog and shows a message.
     */
    private void requestLikes() {
        AdManager.showLoadingDialog(ConfirmLike.this);

        // The user id comes from preferences, while the like count and cost are sent as the
        // strings built in onCreate.
        Call<LikeRequestResponse> requestLike = Appcontroller.getInstance().getApiService().sendLikeRequest(AppPreferences.getUserId(),
                videoUrl, likeCount, diamondCost, thumbnailUrl);
        requestLike.enqueue(new Callback<LikeRequestResponse>() {
            @Override
            public void onFailure(Call<LikeRequestResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
                Toast.makeText(ConfirmLike.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<LikeRequestResponse> call, Response<LikeRequestResponse> response) {
                AdManager.dismissLoadingDialog();

                if (response.isSuccessful()) {
                    // Status is compared with the string "true", not a boolean. Any other value
                    // shows the server's message instead.
                    if (response.body().getData().getStatus().equals("true")) {

                        // Stores the balance the server returns, then re-reads it from preferences
                        // for display, so the screen and the stored value agree.
                        AppPreferences.setDiamond(response.body().getData().getDiamond());
                        coinsText.setText(AppPreferences.getDiamond());

                        showSuccessDialog();
                    } else {

                        // Prefixing "" turns a null message into the text "null" rather than
                        // passing null to makeText.
                        Toast.makeText(ConfirmLike.this, "" + response.body().getData().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(ConfirmLike.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void showRewardedAd() {

        AdManager.showProgressDialog(this);
        gameId = AppPreferences.getUnityId();

        if (gameId.equals("")) {
            gameId = getString(R.string.unity_game_id);
        }

        if (!UnityMonetization.isReady("video")) {
            initUnityAds();
            Log.d("start", "restart 1");

            Log.d("test_check", "unity failed");

            AdManager.dismissLoadingDialog();

            openShareScreen();

        } else {

            Log.d("start", "restart 2");

            PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
            if (placementContent instanceof ShowAdPlacementContent) {
                ((ShowAdPlacementContent) placementContent).show(this, new ShowAdListenerAdapter() {
                    @Override
                    public void onAdStarted(String placementId) {
                        Log.d("test_check", "unity star");
                        AdManager.dismissLoadingDialog();
                    }

                    @Override
                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                        Log.d("test_check", "unity completed");
                        AdManager.dismissLoadingDialog();
                        openShareScreen();
                    }
                });
            }
        }
    }


    private void initUnityAds() {
        UnityServices.setDebugMode(BuildConfigApi.isDebug());
        UnityMonetization.initialize(this, gameId, SplashScreen.monetizationListener, BuildConfigApi.isDebug());
    }

    /**
     * Finishing right after the start removes this screen from the back stack, so Back from the
     * share screen does not return here.
     */
    private void openShareScreen() {
        startActivity(new Intent(ConfirmLike.this, ShareAppScreen.class));
        finish();
    }

    /**
     * Replaces the dialog field with a non-cancellable success dialog whose only exit is the OK
     * button.
     */
    private void showSuccessDialog() {
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_like_success, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView okBtn = dialog.findViewById(R.id.dialog_ok);
        TextView messageText = dialog.findViewById(R.id.dialog_message);
        messageText.setText("Your like request proceed successfully");
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The share screen opens once the interstitial closes, whatever adClosed says.
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        openShareScreen();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Reads only the first clip item, coerced to text so that URI and intent clips also give a
     * string. The input is filled only when the extracted link is a web URL containing one of the
     * two hosts.
     */
    private void pasteUrlFromClipboard() {
        ClipboardManager clipboard;
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {
            ClipData.Item item = clip.getItemAt(0);
            CharSequence clipText = item.coerceToText(this);
            String clipString = clipText.toString();
            String videoLink = extractUrl(clipString);
            // When extractUrl finds no matching link, both checks fail and the field is left
            // unchanged.
            if (Patterns.WEB_URL.matcher(videoLink).matches() && (videoLink.contains(tiktokHost) || videoLink.contains(musicallyHost))) {
                urlInput.setText(videoLink);
            }
        }
    }
}
