/*
 * Checks a pasted or typed TikTok or musical.ly video link by fetching its page, asks the user to
 * confirm, then posts a comment request to the app's API. A submit click stores the text in
 * videoUrl and runs FetchVideoTask. Its background step fills document and thumbnailUrl through
 * loadThumbnail. Its main-thread step opens the confirm dialog only when document is non-null. The
 * yes button calls sendViewsRequest, which sends thumbnailUrl along; a success response updates
 * the balance and opens the success dialog, then an interstitial, then the share screen. The
 * static call* methods only forward to the private ones so the anonymous listeners and the inner
 * task can reach them.
 */
package com.bramevo.tikfollower.Screen.GetComments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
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

import ads.AppPreferences;
import ads.AdManager;

import app.api.response.TiktokCommentResponse;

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
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen that takes a video link, checks it by loading the page, asks for confirmation and then
 * sends a comment request. The count and diamond cost come from the launching intent.
 */
public class ConfirmComment extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by both dialogs. Each new dialog replaces the reference, so every listener
     * dismisses whichever dialog was shown last.
     */
    public Dialog dialog;
    public static String musicalLyHost = "musical.ly";
    public static String tiktokHost = "tiktok.com";
    private LinearLayout adContainer;
    private String pageTag = "Confirm_Comment_Page";
    /**
     * Stays empty until showVideoAd fills it; initUnityAds reads it, so it must be set before that
     * call.
     */
    public String unityGameId = "";
    public LinearLayout btnPaste, btnSubmit;
    public ImageView btnBack, openBrowser;
    public EditText edtUrl;
    public TextView txtBalance, txtDiamonds, txtRequest;
    /**
     * videoUrl is written from the edit text on each submit or browser click and read later by the
     * background task and by sendViewsRequest; diamonds holds the cost as text because it is sent
     * and shown as a string.
     */
    public String diamonds, requestCount, videoUrl;

    /**
     * Written on the background thread by loadThumbnail and read on the main thread in
     * onPostExecute; a null value is what marks the link as invalid.
     */
    public Document document;
    public String thumbnailUrl;
    public ConfirmComment() {
    }

    /**
     * Loads the video page and reads the thumbnail URL from its og:image meta tag.
     */
    private void loadThumbnail(String videoUrl) {
        // Reset first so a failed fetch cannot leave the previous page here, which onPostExecute
        // would take as a valid link.
        this.document = null;
        try {
            // A blocking HTTP GET, so this method has to run off the main thread, as it does
            // inside FetchVideoTask.doInBackground.
            this.document = Jsoup.connect(videoUrl).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (this.document != null) {
            // Only the first og:image meta is read; the value is kept for sendViewsRequest, which
            // sends it with the request.
            this.thumbnailUrl = this.document.select("meta[property=og:image]").get(0).attr("content");
            Log.d("Confirm__like", "img_thumbs = " + this.thumbnailUrl);
        }
    }

    /**
     * Sends user id, link, requested count, diamond cost and thumbnail. When success is
     * "true", the server's coin field becomes the stored diamond balance and is shown at once.
     */
    private void sendViewsRequest() {
        // Both callbacks dismiss this dialog before doing anything else, so it never outlives the
        // request.
        AdManager.showLoadingDialog(this);

        // The request runs asynchronously; Retrofit on Android delivers the callbacks on the main
        // thread, which is why they can touch views directly.
        Appcontroller.getInstance().getApiService().requestComment(
                AppPreferences.getUserId(),
                this.videoUrl,
                this.requestCount,
                this.diamonds,
                this.thumbnailUrl
        ).enqueue(new Callback<TiktokCommentResponse>() {
            @Override
            public void onFailure(Call<TiktokCommentResponse> apiCall, Throwable th) {
                // Reached on a network error or when the response cannot be converted, not on an
                // HTTP error status.
                AdManager.dismissLoadingDialog();
                Toast.makeText(ConfirmComment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<TiktokCommentResponse> apiCall, Response<TiktokCommentResponse> apiResponse) {
                AdManager.dismissLoadingDialog();
                // isSuccessful means a 2xx status; the body is then read without a null check.
                if (apiResponse.isSuccessful()) {
                    // An exact string match, so a value such as "True" goes to the else branch and
                    // shows the server's message instead.
                    if (apiResponse.body().getTiktokComment().getSuccess().equals("true")) {
                        // The balance is replaced by the server's coin value, not reduced locally
                        // by the cost, so the displayed balance follows the server.
                        AppPreferences.setDiamond(apiResponse.body().getTiktokComment().getCoin());
                        txtBalance.setText(AppPreferences.getDiamond());
                        ConfirmComment.callShowSuccessDialog(ConfirmComment.this);
                    } else {
                        Toast.makeText(
                                ConfirmComment.this,
                                "" + apiResponse.body().getTiktokComment().getMessage(),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                } else {
                    // Covers non-2xx statuses; the body is not read here.
                    Toast.makeText(ConfirmComment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns the first TikTok or musical.ly link found in the text, or an empty string.
     */
    public String extractVideoUrl(String msgText) {
        Matcher matcher = Pattern.compile("\\b((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(msgText);

        // All links are collected first, then scanned in the order they appear in the text.
        ArrayList<String> links = new ArrayList();
        while (matcher.find()) {
            links.add(msgText.substring(matcher.start(0), matcher.end(0)));
        }

        for (String link : links) {
            if (link.contains(musicalLyHost)) {
                return link;
            }
            if (link.contains(tiktokHost)) {
                return link;
            }
        }
        // The empty string fails Patterns.WEB_URL in pasteFromClipboard, so the edit text stays
        // cleared.
        return "";
    }

    /**
     * The debug flag from BuildConfigApi drives both the debug mode and the test-mode argument.
     * The listener is the one SplashScreen holds, so readiness events go there and not to this
     * screen.
     */
    private void initUnityAds() {
        UnityServices.setDebugMode(BuildConfigApi.isDebug());
        UnityMonetization.initialize(this, this.unityGameId, SplashScreen.monetizationListener, BuildConfigApi.isDebug());
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the two buttons are the only
     * ways to close it.
     */
    private void showConfirmDialog(String message) {
        dialog = new Dialog(this);
        // A transparent background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = dialog.getLayoutInflater().inflate(R.layout.F0, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView noButton = dialog.findViewById(R.id.L7);
        TextView yesButton = dialog.findViewById(R.id.d8);
        ImageView dialogIcon = dialog.findViewById(R.id.O2);
        TextView dialogTitle = dialog.findViewById(R.id.Z7);
        TextView messageText = dialog.findViewById(R.id.J7);
        dialogIcon.setImageResource(R.drawable.w2);
        dialogTitle.setText("Viewws Request");
        messageText.setText(message);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ConfirmComment.this.dialog.dismiss();
            }
        });
        // The request is started before the dismiss; sendViewsRequest shows its own loading
        // dialog, so the user never sees an idle screen in between.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmComment.callSendViewsRequest(ConfirmComment.this);
                ConfirmComment.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * After this dialog closes, an interstitial is offered. The share screen opens once the ad
     * closes, whatever adClosed says.
     */
    private void showSuccessDialog() {
        // Overwrites the dialog field; the confirm dialog was already dismissed by its yes button,
        // so nothing is lost.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = dialog.getLayoutInflater().inflate(R.layout.E0, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView okButton = dialog.findViewById(R.id.R2);
        ((TextView) dialog.findViewById(R.id.J7)).setText("Your views request proceed successfully");
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ConfirmComment.this.dialog.dismiss();
                // The interstitial is requested only after the dialog is gone, so the ad does not
                // appear over it.
                AdManager.showInterstitial(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adClosed) {
                        ConfirmComment.callOpenShareScreen(ConfirmComment.this);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * These static forwarders take the instance explicitly so the inner classes reach the private
     * methods through them.
     */
    public static void callOpenShareScreen(ConfirmComment confirmComment) {
        confirmComment.openShareScreen();
    }

    public static void callSendViewsRequest(ConfirmComment confirmComment) {
        confirmComment.sendViewsRequest();
    }

    public static void callShowConfirmDialog(ConfirmComment confirmComment, String message) {
        confirmComment.showConfirmDialog(message);
    }

    public static void callShowSuccessDialog(ConfirmComment confirmComment) {
        confirmComment.showSuccessDialog();
    }

    public static void callLoadThumbnail(ConfirmComment confirmComment, String videoUrl) {
        confirmComment.loadThumbnail(videoUrl);
    }

    /**
     * finish removes this screen, so back from the share screen does not return to a request that
     * was already sent.
     */
    private void openShareScreen() {
        startActivity(new Intent(this, ShareAppScreen.class));
        finish();
    }

    private void pasteFromClipboard() {
        // Only the first clip item is used; coerceToText turns a URI or intent clip into text so
        // the link search still runs.
        ClipData primaryClip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
        if (primaryClip != null) {
            String pastedUrl = extractVideoUrl(primaryClip.getItemAt(0).coerceToText(this).toString());
            // extractVideoUrl already filters by host; this also requires a full web-URL match
            // before the field is filled.
            if (Patterns.WEB_URL.matcher(pastedUrl).matches() && (pastedUrl.contains(tiktokHost) || pastedUrl.contains(musicalLyHost))) {
                edtUrl.setText(pastedUrl);
            }
        }
    }

    /**
     * The game ID comes from preferences, or from a string resource when none is stored.
     */
    private void showVideoAd() {
        AdManager.showProgressDialog(this);

        this.unityGameId = AppPreferences.getUnityId();
        if (this.unityGameId.equals("")) {
            this.unityGameId = getString(R.string.j2);
        }

        // If the "video" placement is not ready, Unity is initialised for later and the share
        // screen opens without an ad.
        if (!UnityMonetization.isReady("video")) {
            // Ad not ready: initialise Unity and continue without showing it
            initUnityAds();
            Log.d("start", "restart 1");
            Log.d("test_check", "unity failed");
            AdManager.dismissLoadingDialog();
            openShareScreen();
            return;
        }
        Log.d("start", "restart 2");
        PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
        // Only ShowAdPlacementContent is shown; onAdFinished opens the share screen whatever the
        // finish state is.
        if (placementContent instanceof ShowAdPlacementContent) {
            ((ShowAdPlacementContent) placementContent).show(this, new ShowAdListenerAdapter() {
                @Override
                public void onAdStarted(String placement) {
                    Log.d("test_check", "unity star");
                    AdManager.dismissLoadingDialog();
                }

                @Override
                public void onAdFinished(String placement, UnityAds.FinishState finishState) {
                    Log.d("test_check", "unity completed");
                    AdManager.dismissLoadingDialog();
                    openShareScreen();
                }
            });
        }
    }

    /**
     * Views are matched by identity against the fields assigned in onCreate, so these four fields
     * must be set before any click.
     */
    public void onClick(View view) {
        if (view == this.btnBack) {
            onBackPressed();
        } else if (view == this.btnSubmit) {

            this.videoUrl = this.edtUrl.getText().toString();
            if (!this.videoUrl.isEmpty()) {
                // A new task is created on each click because an AsyncTask instance can be
                // executed only once.
                new FetchVideoTask().execute();
            } else {
                Toast.makeText(this, "Enter video url", Toast.LENGTH_SHORT).show();
            }

        } else if (view == this.openBrowser) {
            try {
                this.videoUrl = this.edtUrl.getText().toString();
                if (!this.videoUrl.isEmpty()) {
                    // Any non-empty text is handed to ACTION_VIEW; if no app handles it, the
                    // ActivityNotFoundException is caught by the generic catch below.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.videoUrl)));
                } else {
                    Toast.makeText(this, "Enter video url", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        } else if (view == this.btnPaste) {
            // Cleared first, so when the clipboard has no matching link the field ends up empty.
            this.edtUrl.setText("");
            pasteFromClipboard();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.C);

        this.txtDiamonds = findViewById(R.id.W7);
        this.txtRequest = findViewById(R.id.E7);
        this.txtBalance = findViewById(R.id.y7);
        this.btnBack = findViewById(R.id.S0);
        this.edtUrl = findViewById(R.id.V1);
        this.btnSubmit = findViewById(R.id.P3);
        this.btnPaste = findViewById(R.id.I3);


        // Shown from preferences here and refreshed after a successful request in
        // sendViewsRequest.
        this.txtBalance.setText(AppPreferences.getDiamond());
        this.openBrowser = findViewById(R.id.K2);

        this.adContainer = findViewById(R.id.T3);
        TextView adLabel = findViewById(R.id.u7);
        AdManager.showBanner(this, this.adContainer, adLabel);

        final ImageView quizAds = findViewById(R.id.M2);
        com.bumptech.glide.Glide.with(this).load(R.drawable.Y1).into(quizAds);
        quizAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPreferences.getQuizLink() != null) {
                    // Set before the launch, so it stays true even if the launch then fails.
                    Appcontroller.externalLinkOpened = true;
                    Intent chromeIntent = new Intent(Intent.ACTION_VIEW);
                    Bundle bundle = new Bundle();
                    // Under the Custom Tabs protocol the presence of the session extra marks the
                    // intent as a custom tab, so a null binder is enough; targeting the Chrome
                    // package makes the launch fail with ActivityNotFoundException when Chrome is
                    // absent.
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    chromeIntent.putExtras(bundle);
                    chromeIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.X));
                    chromeIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    chromeIntent.setPackage("com.android.chrome");
                    chromeIntent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        startActivity(chromeIntent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ConfirmComment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ConfirmComment.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The counter is static in AdManager and shared by every screen that runs this check. With
        // the threshold at 3 and the counter at 0, three openings raise it to 3 and the fourth
        // shows the dialog and resets it to 0.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        } else {
            AdManager.promoOpenCount++;
        }

        Intent intent = getIntent();
        // A missing "request_diamonds" gives "0". A missing "request_like" leaves requestCount null,
        // which then shows as "null" in the texts below.
        this.diamonds = String.valueOf(intent.getIntExtra("request_diamonds", 0));
        this.requestCount = intent.getStringExtra("request_like");

        // Built once in onCreate from the intent values.
        this.txtRequest.setText("Get " + this.requestCount + " real views in " + this.diamonds + " diamonds");
        this.txtDiamonds.setText(this.diamonds);

        // Listeners are attached last, after every field that onClick compares against has been
        // assigned.
        this.btnBack.setOnClickListener(this);
        this.openBrowser.setOnClickListener(this);
        this.btnPaste.setOnClickListener(this);
        this.btnSubmit.setOnClickListener(this);
    }

    /**
     * onPreExecute shows the loading dialog, doInBackground fetches the page, and onPostExecute
     * dismisses the dialog and either asks for confirmation or rejects the link.
     */
    public class FetchVideoTask extends AsyncTask<Void, Void, Void> {
        private FetchVideoTask() { }

        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... voids) {
            try {
                // Every exception is swallowed here and clears document, such as a page without an
                // og:image meta. The result is judged only by whether document was set.
                ConfirmComment.callLoadThumbnail(ConfirmComment.this, ConfirmComment.this.videoUrl);

            } catch (Exception e) {
                e.printStackTrace();
                ConfirmComment.this.document = null;
            }
            return null;
        }

        public void onPostExecute(Void result) {
            AdManager.dismissLoadingDialog();

            // Only the document reference is checked; thumbnailUrl is not checked here.
            if (ConfirmComment.this.document != null) {
                ConfirmComment.callShowConfirmDialog(ConfirmComment.this, "Are you sure want to get " + ConfirmComment.this.requestCount + " Views?");
            } else {
                Toast.makeText(ConfirmComment.this, "Invalid Video Url", Toast.LENGTH_SHORT).show();
                // Clears the bad link so the next paste or entry starts from an empty field.
                ConfirmComment.this.edtUrl.setText("");
            }
        }

        public void onPreExecute() {
            AdManager.showLoadingDialog(ConfirmComment.this);
        }
    }

}
