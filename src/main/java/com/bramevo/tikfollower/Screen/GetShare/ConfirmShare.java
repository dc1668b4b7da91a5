/*
 * Lets the user enter a video link and spend the diamond price passed in by the previous screen on
 * a share request for it. The price and share count arrive as intent extras in onCreate. The reset
 * button clears the field and pastes the first supported link found on the clipboard, and the
 * verify button starts FetchThumbnailTask. That task loads the page with Jsoup off the main thread
 * and stores the document and its og:image URL in fields, and these decide whether the confirm
 * dialog appears. Confirming posts the stored fields to the API, saves the returned balance and
 * shows a success dialog; its close button runs an interstitial, then opens ShareAppScreen and
 * finishes this screen.
 */
package com.bramevo.tikfollower.Screen.GetShare;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdManager;
import ads.AppPreferences;

import app.api.response.TiktokShareResponse;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;
import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.GetLikes.ShareAppScreen;
import com.bramevo.tikfollower.SplashScreen;

import org.jsoup.Jsoup;

import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfirmShare extends AppCompatActivity implements View.OnClickListener  {

    /**
     * These are substring tests only: a link counts as supported if it contains either text
     * anywhere, so a subdomain of tiktok.com passes too.
     */
    public static String tiktokDomain = "tiktok.com";
    public static String musicallyDomain = "musical.ly";

    public ImageView backButton, openLinkButton;

    public LinearLayout resetButton,verifyButton;

    /**
     * Written on the background thread by loadThumbnail and read in onPostExecute; it is null
     * after any failed load, and that null is what marks a URL as invalid.
     */
    public org.jsoup.nodes.Document pageDocument;

    public EditText urlInput;
    public TextView requestText,diamondsRequestedText,diamondsText;
    private String pageTag = "Confirm_Share_Page";
    public Dialog dialog;

    /**
     * Only gameId starts as "" here; the other three stay null until set. diamondAmount is the
     * price as a string, videoUrl is set by the verify or open-link click, and thumbnailUrl is set
     * by a successful page load.
     */
    public String diamondAmount,videoUrl,thumbnailUrl,gameId = "";
    public String shareCount;

    private LinearLayout adContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.E);

        diamondsRequestedText = findViewById(R.id.W7);
        requestText = findViewById(R.id.E7);
        diamondsText = findViewById(R.id.y7);
        backButton = findViewById(R.id.S0);
        urlInput = findViewById(R.id.V1);
        verifyButton = findViewById(R.id.P3);
        resetButton = findViewById(R.id.I3);

        diamondsText.setText(AppPreferences.getDiamond());

        openLinkButton = findViewById(R.id.K2);

        adContainer = findViewById(R.id.T3);
        TextView adBadge = findViewById(R.id.u7);
        AdManager.showBanner(this, adContainer, adBadge);

        ImageView quizLink = findViewById(R.id.M2);

        com.bumptech.glide.Glide.with(this).load(R.drawable.Y1)
                .into(quizLink);

        quizLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same Chrome-pinned custom tab intent as on the other screens; a missing Chrome
                // and a null quiz link both end in the same toast.
                if ( AppPreferences.getQuizLink() != null) {
                    Appcontroller.externalLinkOpened = true;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.X));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                    intent.setPackage("com.android.chrome");

                    intent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ConfirmShare.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(ConfirmShare.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

            }
        });

        // Shares AdManager.promoOpenCount with the other screens. The check comes before the
        // increment, so the promo appears on the opening after the counter reaches the threshold,
        // and the count then starts again at 0.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog())
        {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        }
        else
        {
            AdManager.promoOpenCount = AdManager.promoOpenCount + 1;
        }

        // get intent value
        this.diamondAmount = String.valueOf(getIntent().getIntExtra("request_diamonds",0));
        this.shareCount = getIntent().getStringExtra("request_like");

        // getIntExtra falls back to 0 when no price was passed. For example, a price of 50 becomes
        // "50", and with a share count of "100" the header reads "Get 100 real share in 50
        // diamonds".
        requestText.setText("Get "+ this.shareCount +" real share in "+ this.diamondAmount + " diamonds");
        diamondsRequestedText.setText(this.diamondAmount);

        // set on click listener
        backButton.setOnClickListener(this);
        openLinkButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);

    }

    private void pasteLinkFromClipboard() {

        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();

        // Only the first clip item is read, and coerceToText turns a non-text clip into text where
        // it can.
        if (clip != null) {
            ClipData.Item item = clip.getItemAt(0);
            String pasteData = item.coerceToText(this).toString();

            // extractVideoUrl returns "" when no supported link is found, and "" fails the WEB_URL
            // match, so the field stays empty after a reset.
            pasteData = extractVideoUrl(pasteData);

            if (Patterns.WEB_URL.matcher(pasteData).matches()) {
                if (pasteData.contains(tiktokDomain) || pasteData.contains(musicallyDomain))
                    urlInput.setText(pasteData);
            }
        }

    }

    public  String extractVideoUrl(String input) {

        // Matches http, https, ftp or file URLs made of the listed characters. The last character
        // can't be a period, comma, semicolon, colon, exclamation mark or question mark, so a full
        // stop after a link in shared text is left off.
        String regex = "\\b((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

        Matcher m = p.matcher(input);

        ArrayList<String> links = new ArrayList<>();

        // Collects every match in the order it appears before any domain filtering.
        while(m.find()) {
            links.add(input.substring(m.start(0), m.end(0)));
        }

        // first link of a supported domain wins
        for (String link : links) {
            // Returns the earliest link that contains either domain. For example, text with an
            // unrelated link followed by a tiktok.com link returns the second link.
            if (link.contains(musicallyDomain)){
                return link;
            }
            else  if (link.contains(tiktokDomain))
            {
                return link;
            }

        }

        return "";
    }

    /**
     * Runs the page fetch off the main thread, between a loading dialog shown in onPreExecute and
     * dismissed in onPostExecute.
     */
    public class FetchThumbnailTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            AdManager.showLoadingDialog(ConfirmShare.this);
        }

        @SuppressLint("WrongThread")
        @Override
        public Void doInBackground(Void... params) {
            try {
                // Any exception is caught here and clears pageDocument, including the one thrown
                // for a page with no og:image tag; onPostExecute then reports an invalid URL.
                fetchThumbnail(ConfirmShare.this, videoUrl);
            } catch (Exception e) {
                e.printStackTrace();
                pageDocument = null;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AdManager.dismissLoadingDialog();

            // onPostExecute runs on the UI thread: a loaded page leads to the confirm dialog, and
            // a failed one leads to a toast and an emptied field.
            if (pageDocument != null)
                showConfirmDialog(ConfirmShare.this,"Are you sure want to get "+ shareCount +" share?" );
            else {
                Toast.makeText(ConfirmShare.this, "Invalid Video Url", Toast.LENGTH_SHORT).show();
                urlInput.setText("");
            }

        }
    }

    /**
     * These static methods only forward to private instance methods, so the anonymous listeners
     * and the task can reach them through an instance.
     */
    public static void fetchThumbnail(ConfirmShare instance, String videoUrl) {
        instance.loadThumbnail(videoUrl);
    }

    public static void showConfirmDialog(ConfirmShare instance, String msg) {
        instance.showShareRequestDialog(msg);
    }

    public static void submitRequest(ConfirmShare instance) {
        instance.submitShareRequest();
    }

    public static void showSuccessDialog(ConfirmShare instance) {
        instance.buildSuccessDialog();
    }

    public static void returnToShareAppScreen(ConfirmShare instance) {
        instance.openShareAppScreen();
    }

    private void loadThumbnail(String videoUrl) {
        // Reset first, so a document from an earlier verify can't survive a failed fetch and let a
        // bad URL through.
        pageDocument = null;

        try {
            // A blocking network call, so it must stay off the main thread; that is why it is
            // reached only through FetchThumbnailTask.
            pageDocument = Jsoup.connect(videoUrl).get();

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (pageDocument != null) {
            // get(0) throws when the page has no og:image meta tag, and the catch in
            // doInBackground then sets pageDocument to null.
            thumbnailUrl = pageDocument.select("meta[property=og:image]").get(0).attr("content");

            Log.d("Confirm__like","img_thumbs = "+thumbnailUrl);
        }


    }

    private void showShareRequestDialog(String msg) {

        dialog = new Dialog(ConfirmShare.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = dialog.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.F0, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView cancel = dialog.findViewById(R.id.L7);
        TextView confirm = dialog.findViewById(R.id.d8);
        ImageView icon = dialog.findViewById(R.id.O2);

        TextView dialogTitle = dialog.findViewById(R.id.Z7);
        TextView messageText = dialog.findViewById(R.id.J7);

        icon.setImageResource(R.drawable.d2);
        dialogTitle.setText("Share Request");
        messageText.setText(msg);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirming starts the async request and closes the dialog at once, without waiting for
        // the server's answer.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRequest(ConfirmShare.this);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View v) {

        // Back press button
        if (v == backButton)
            onBackPressed();

        // videoUrl is read from the field only when the button is clicked, so later edits to the
        // field don't change what the task fetches or what is submitted.
        if (v == verifyButton) {
            videoUrl = urlInput.getText().toString();

            // An empty field shows a toast and starts no task, so no loading dialog appears.
            if (!videoUrl.isEmpty()) {
                // fetch the thumbnails and show confirm message
                new FetchThumbnailTask().execute();

            }  else {
                Toast.makeText(this, "Enter video url", Toast.LENGTH_SHORT).show();
            }
        }

        if (v == openLinkButton) {

            // Any exception from parsing the URI or starting the view intent, such as no app being
            // able to open the link, is only printed; the user sees nothing.
            try {

                videoUrl = urlInput.getText().toString();

                if (!videoUrl.isEmpty()) {

                    // open tiktok link
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                    startActivity(intent);

                }  else {
                    Toast.makeText(this, "Enter video url", Toast.LENGTH_SHORT).show();
                }

            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The field is cleared first, so a failed paste leaves it empty instead of holding the old
        // link.
        if (v == resetButton) {
            urlInput.setText("");
            pasteLinkFromClipboard();
        }

    }

    private void buildSuccessDialog() {

        dialog = new Dialog(ConfirmShare.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = dialog.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.E0, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView close = dialog.findViewById(R.id.R2);
        TextView messageText = dialog.findViewById(R.id.J7);

        messageText.setText("Your shares request proceed successfully");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The next screen opens only from the ad callback, so navigation waits until the
                // interstitial is closed.
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        returnToShareAppScreen(ConfirmShare.this);
                    }
                });
            }
        });

        dialog.show();
    }

    private void showRewardedAd() {

        AdManager.showProgressDialog(ConfirmShare.this);

        // unity game id, falling back to the bundled one
        gameId = AppPreferences.getUnityId();

        // Falls back to the bundled string resource when no id is stored. The id must be set
        // before initUnityAds, which reads this field.
        if (gameId.equals("")) {
            gameId = getString(R.string.j2);
        }

        // When the "video" placement is ready and is a show-ad placement, the ad plays and
        // ShareAppScreen opens once it finishes, whatever the finish state. Otherwise Unity is
        // initialised for a later call and the user goes straight to ShareAppScreen.
        if (UnityMonetization.isReady("video"))
        {
            Log.d("start","restart 2");
            PlacementContent rewardedPlacementContent = UnityMonetization.getPlacementContent("video");

            if (rewardedPlacementContent instanceof ShowAdPlacementContent) {

                ((ShowAdPlacementContent)rewardedPlacementContent).show((ConfirmShare.this), new ShowAdListenerAdapter() {
                    @Override
                    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
                        Log.d("test_check","unity completed");
                        AdManager.dismissLoadingDialog();
                        returnToShareAppScreen(ConfirmShare.this);
                    }

                    @Override
                    public void onAdStarted(String placementId) {
                        Log.d("test_check", "unity star");
                        AdManager.dismissLoadingDialog();
                    }
                });
            }
        }
        else {
            initUnityAds();
            Log.d("start","restart 1");
            Log.d("test_check","unity failed");
            AdManager.dismissLoadingDialog();
            openShareAppScreen();
        }
    }

    private void initUnityAds()
    {
        UnityServices.setDebugMode(BuildConfigApi.isDebug());
        // Passes SplashScreen's shared monetization listener, and uses the same debug flag for
        // Unity's debug mode and test mode.
        UnityMonetization.initialize(ConfirmShare.this, gameId, SplashScreen.monetizationListener, BuildConfigApi.isDebug());
    }

    private void openShareAppScreen() {

        Intent intent = new Intent(ConfirmShare.this, ShareAppScreen.class);
        startActivity(intent);

        // finish removes this screen, so pressing back on ShareAppScreen doesn't return to the
        // confirm form.
        finish();
    }

    /*
       Submit share request to server
    */
    private void submitShareRequest() {
        AdManager.showLoadingDialog(this);

        // Sends the user id along with the fields set earlier: videoUrl from the verify click,
        // shareCount and diamondAmount from the intent, and thumbnailUrl from the page load.
        Appcontroller.getInstance().getApiService().requestShare(
                AppPreferences.getUserId(),
                videoUrl,
                shareCount,
                diamondAmount,
                thumbnailUrl).enqueue(new Callback<TiktokShareResponse>() {
            @Override
            public void onResponse(retrofit2.Call<TiktokShareResponse> call, Response<TiktokShareResponse> response) {
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful())
                {
                    // Success is the string "true" in the body, not the HTTP status alone; a 2xx
                    // response with any other value shows the server's message instead.
                    if (response.body().getTiktokShare().getSuccess().equals("true"))
                    {
                        // save diamond balance
                        AppPreferences.setDiamond(response.body().getTiktokShare().getCoin());
                        // The saved balance is the server's coin value taken as it is, so the
                        // label follows the server rather than a local subtraction of
                        // diamondAmount.
                        diamondsText.setText(AppPreferences.getDiamond());

                        // show success dialog
                        showSuccessDialog(ConfirmShare.this);
                    }
                    else
                    {
                        Toast.makeText(ConfirmShare.this, response.body().getTiktokShare().getMessage()+"", Toast.LENGTH_SHORT).show();

                    }
                }
                else
                {
                    Toast.makeText(ConfirmShare.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TiktokShareResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
                Toast.makeText(ConfirmShare.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
