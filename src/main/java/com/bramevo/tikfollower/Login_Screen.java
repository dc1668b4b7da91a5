/*
 * Identifies the user's TikTok account, either from a pasted profile URL or from a typed
 * @username, and then opens MainActivity. The two input fields take turns being active, and
 * usernameMode records which one submitInput reads. submitInput builds targetUrl and starts
 * ProfileFetchTask, which downloads the page with Jsoup off the main thread, cuts the user id out
 * of it, stores URL and id in AppPreferences, and clears the skip-login flag. The skip button
 * takes the guest path: a network check, a Firebase token (requested when none is stored), the
 * guestLogin API, then skip-login set. onResume pre-fills the URL field from a TikTok link on the
 * clipboard.
 */
package com.bramevo.tikfollower;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import ads.AppPreferences;
import ads.AdManager;
import ads.ApiConfig;

import app.api.response.GuestLoginResponse;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.android.gms.tasks.OnSuccessListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Login_Screen extends AppCompatActivity {
    /**
     * Matched with plain contains anywhere in the text by extractUrl and pasteUrlFromClipboard, so
     * a link with either substring in its query also passes.
     */
    public static String tiktokDomain = "tiktok.com";
    public static String musicallyDomain = "musical.ly";
    public LinearLayout containerLayout;
    public EditText urlField;
    public EditText usernameField;
    public Button skipButton;
    public Button nextButton;
    public LinearLayout urlContainer;
    public LinearLayout usernameContainer;
    public boolean autoFocus = true;
    public String tokenText;
    public TextView statusText;
    public String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:68.0) Gecko/20100101 Firefox/68.0";
    public Uri profileUri;
    public String lastLoginType,lastDeviceToken, lastUsername, lastProfileUrl;
    public String storedUserId;
    public String storedProfileUrl;
    public String targetUrl;
    public WebView webView;
    /**
     * False means submitInput reads the URL field; the two field click listeners flip it along
     * with focus and opacity.
     */
    public boolean usernameMode = false;
    /**
     * Set by fetchProfileData from the page data (or by handleProfileUri from a link path), then
     * stored by ProfileFetchTask on success.
     */
    public String userId;
    public Document profileDocument;
    /**
     * Reset to true at the start of each background run and cleared on any fetch or parse failure;
     * onPostExecute needs it true and a non-null document to count the lookup as done.
     */
    public boolean profileLoaded=true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.i0);

        // Learn_Activty sends "learn"; only "skip" hides the skip button below.
        String openedFrom = getIntent().getStringExtra("Types");

        webView = findViewById(R.id.p8);
        containerLayout = findViewById(R.id.R3);
        urlContainer = findViewById(R.id.a4);
        usernameContainer = findViewById(R.id.g4);
        statusText = findViewById(R.id.O7);
        nextButton = findViewById(R.id.w2);
        skipButton = findViewById(R.id.g1);
        urlField = findViewById(R.id.T1);
        usernameField = findViewById(R.id.U1);
        statusText.setText(AdManager.loginNotes);


        // Starts in URL mode: the URL field is focused and fully opaque, and the username field is
        // dimmed and not focusable by touch.
        urlField.requestFocus();
        urlContainer.setAlpha(1.0f);
        usernameContainer.setAlpha(0.5f);
        urlField.setFocusableInTouchMode(true);
        usernameField.setFocusableInTouchMode(false);

        String guestLoginShow = AppPreferences.getGuestLoginShow();
        // The skip button shows only when the guest-login preference is exactly "true" and the
        // screen was not opened with "skip".
        if (guestLoginShow.equals("true")) {

            if (openedFrom.equals("skip"))
                skipButton.setVisibility(View.GONE);
            else skipButton.setVisibility(View.VISIBLE);

        } else skipButton.setVisibility(View.GONE);

        urlField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a field makes it the only one focusable by touch, dims the other
                // container to half opacity and sets usernameMode, so the Send key and next button
                // read the tapped field.
                urlField.requestFocus();
                urlField.setFocusableInTouchMode(true);
                usernameField.setFocusable(false);
                usernameField.setFocusableInTouchMode(false);
                urlContainer.setAlpha(1.0f);
                usernameContainer.setAlpha(0.5f);
                usernameMode = false;
            }
        });
        usernameField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urlField.setFocusableInTouchMode(false);
                usernameField.setFocusableInTouchMode(true);
                usernameField.requestFocus();
                urlField.setFocusable(false);
                usernameContainer.setAlpha(1.0f);
                urlContainer.setAlpha(0.5f);
                usernameMode = true;
            }
        });
        urlField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the send action submits. Returning false leaves other actions to the
                // default handling.
                if (actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                submitFromScreen(Login_Screen.this);
                return true;
            }
        });
        usernameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                submitFromScreen(Login_Screen.this);
                return true;
            }
        });
        usernameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Opens the soft keyboard whenever the field gains focus, including the
                // programmatic requestFocus calls.
                if (hasFocus) {
                    ((InputMethodManager) Login_Screen.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(Login_Screen.this.usernameField, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        urlField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ((InputMethodManager) Login_Screen.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(Login_Screen.this.urlField, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFromScreen(Login_Screen.this);

            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkConnectionFromScreen(Login_Screen.this);
            }
        });
    }

    /**
     * These static wrappers let anonymous listeners and async callbacks reach the private methods
     * of the given activity.
     */
    public static void submitFromScreen(Login_Screen activity) {
        activity.submitInput();
    }

    public static void checkConnectionFromScreen(Login_Screen activity) {
        activity.checkConnectionAndLogin();
    }

    public static void registerDeviceFromScreen(Login_Screen activity) {
        activity.registerDeviceToken();
    }

    public static void fetchProfileFromScreen(Login_Screen activity, String url) {
        activity.fetchProfileData(url);
    }

    private void registerDeviceToken() {
        // Runs only with a Firebase token stored; checkConnectionAndLogin requests one first when
        // the stored value is empty.
        AdManager.showLoadingDialog(this);


        String firebaseToken = AppPreferences.getFirebaseToken();
        Log.d("LoginActivity12", "device token loaded");

        Appcontroller.getInstance().getApiService().guestLogin(firebaseToken).enqueue(new Callback<GuestLoginResponse>() {
            @Override
            public void onFailure(Call<GuestLoginResponse> call, Throwable th) {
                AdManager.dismissLoadingDialog();
                Toast.makeText(Login_Screen.this, th.getMessage() + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<GuestLoginResponse> apiCall, Response<GuestLoginResponse> apiResponse) {
                AdManager.dismissLoadingDialog();
                // Any HTTP success leads to MainActivity in guest mode whatever the body's success
                // flag says; this screen stays on the back stack beneath it.
                if (apiResponse.isSuccessful()) {
                    if (apiResponse.body().success) {
                        AppPreferences.setSkipLogin(true);
                        startActivity(new Intent(Login_Screen.this, MainActivity.class));
                    } else {
                        AppPreferences.setSkipLogin(true);
                        startActivity(new Intent(Login_Screen.this, MainActivity.class));
                    }

                } else {
                    // An HTTP error only shows the status message, leaving the user on this screen
                    // to try again.
                    Toast.makeText(Login_Screen.this, apiResponse.message() + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void checkConnectionAndLogin() {
        if (AdManager.isNetworkAvailable(this)) {
            String firebaseToken = AppPreferences.getFirebaseToken();
            if (firebaseToken.equals("")) {
                // The token request ends in registerDeviceToken from its success listener, so both
                // branches reach the same API call.
                requestFirebaseToken();
            } else {
                registerDeviceToken();
            }
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("No Internet");
                builder.setMessage("Please check your internet connection");
                builder.setCancelable(false);
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Retry re-runs the whole check, so the dialog reappears for as long as
                        // there is no network.
                        Login_Screen.checkConnectionFromScreen(Login_Screen.this);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel closes every activity in this task, not just this screen.
                        Login_Screen.this.finishAffinity();
                    }
                });
                builder.show();
            } catch (NumberFormatException unused) {
            }
        }
    }

    private void pasteUrlFromClipboard() {
        ClipData primaryClip = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (primaryClip != null) {
            // Only the first clip item is read, coerced to text, and extractUrl reduces it to a
            // TikTok link or to an empty string.
            String clipUrl = extractUrl(primaryClip.getItemAt(0).coerceToText(this).toString());
            // Both the URL pattern and the domain test must pass, so an empty result or a
            // non-TikTok link leaves the field untouched.
            if (Patterns.WEB_URL.matcher(clipUrl).matches() && (clipUrl.contains(tiktokDomain) || clipUrl.contains(musicallyDomain))) {
                urlField.setText(clipUrl);
            }
        }
    }

    public String extractUrl(String text) {
        // Finds every http, ftp or file URL in the text; the last character may not be punctuation
        // such as a period or comma, so trailing sentence punctuation is dropped.
        Matcher matcher = Pattern.compile("\\b((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(text);
        ArrayList<String> arrayList = new ArrayList<>();
        while (matcher.find()) {
            arrayList.add(text.substring(matcher.start(0), matcher.end(0)));
        }
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            String url = it.next();
            if (url.contains(musicallyDomain)) {
                return url;
            }
            if (url.contains(tiktokDomain)) {
                return url;
            }
        }
        return "";
    }

    private void submitInput() {
        // A rejected URL returns after its own toast, so the username toast at the end is reached
        // only in username mode.
        if (!usernameMode) {
            String urlInput = urlField.getText().toString();
            targetUrl = urlInput;
            // Any non-empty text containing "tiktok.com" is fetched as typed; anything else is
            // rejected without a request.
            if (!urlInput.isEmpty() && targetUrl.contains("tiktok.com")) {
                targetUrl = urlField.getText().toString();
                new ProfileFetchTask().execute(new Void[0]);
                return;
            }
            Toast.makeText(this, "Please enter correct tiktok profile URL", Toast.LENGTH_SHORT).show();
            return;
        } else {
            String usernameInput = usernameField.getText().toString();
            targetUrl = usernameInput;
            // A name that already has "@" only gets ApiConfig.videoSiteUrl prepended, and the next
            // branch adds the "@" as well, so "abc" and "@abc" both become ApiConfig.videoSiteUrl
            // + "@abc"; text already containing videoSiteUrl falls through to the toast.
            if (!usernameInput.isEmpty() && !targetUrl.contains(ApiConfig.videoSiteUrl) && targetUrl.contains("@")) {
                targetUrl = ApiConfig.videoSiteUrl + usernameField.getText().toString();
                new ProfileFetchTask().execute(new Void[0]);
                return;
            } else if (!targetUrl.isEmpty() && !targetUrl.contains("@") && !targetUrl.contains(ApiConfig.videoSiteUrl)) {
                targetUrl = ApiConfig.videoSiteUrl + "@" + usernameField.getText().toString();
                new ProfileFetchTask().execute(new Void[0]);
                return;
            }
        }
        Toast.makeText(this, "Please enter correct tiktok @username", Toast.LENGTH_SHORT).show();
    }

    public void requestFirebaseToken() {
        // Only success is handled, and the listener is bound to this activity, so the Tasks API
        // drops it once the activity stops; a failed request leaves the user on this screen.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String token = instanceIdResult.getToken();
                Log.d("LoginActivity12", "get token received");
                AppPreferences.setFirebaseToken(token);
                Login_Screen.registerDeviceFromScreen(Login_Screen.this);
            }
        });
    }

    /**
     * Runs on ProfileFetchTask's background thread, because Jsoup's get is a blocking network
     * call.
     */
    private void fetchProfileData(String url) {
        // Cleared first so a document left from an earlier attempt cannot make a failed fetch look
        // successful.
        this.profileDocument = null;
        try {
            Log.d("Login_Screen", "profile_data: Profile");
            this.profileDocument = Jsoup.connect(url).ignoreContentType(true).get();
        }
        catch (NullPointerException e) {
            this.profileLoaded = false;
            e.printStackTrace();
        }
        catch (IOException e2) {

            profileLoaded = false;
            e2.printStackTrace();
        }
        if (profileDocument!=null) {
            // The user id is cut out of the page's __NEXT_DATA__ script
            String data = this.profileDocument.getElementById("__NEXT_DATA__").data();
            // Each split narrows to the text after a marker. For a script containing
            // "userInfo":{"user":{"id":"123","uniqueId", this yields "123". A missing element or
            // marker throws, and doInBackground's catch then marks the lookup failed.
            userId = data.split("userInfo")[1].split("id")[1].split(":")[1].split(",")[0].split("\"")[1];
            Log.d("Login_Screen", "profile_data: User_id = " + userId);

        }
    }

    /**
     * Runs onPreExecute and onPostExecute on the main thread around one background fetch of
     * targetUrl, and passes the outcome through the profileLoaded, profileDocument and userId
     * fields.
     */
    public class ProfileFetchTask extends AsyncTask<Void, Void, Void> {
        private ProfileFetchTask() {
        }

        @Override
        public void onPreExecute() {
            AdManager.showLoadingDialog(Login_Screen.this);
        }

        @Override
        @SuppressLint({"WrongThread"})
        public Void doInBackground(Void... voidArr) {
            Log.d("Login_Screen", "doInBackground: Profile");
            try {
                // Set before the fetch because fetchProfileData only ever clears it.
                profileLoaded=true;

                fetchProfileFromScreen(Login_Screen.this, Login_Screen.this.targetUrl);
            } catch (Exception e) {
                profileLoaded=false;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            Log.d("Login_Screen", "onpostexecute: Profile");
            // On success the URL and id are persisted and skip-login is turned off before
            // MainActivity opens; this screen is not finished.
            if (profileLoaded && profileDocument != null) {
                AdManager.dismissLoadingDialog();
                AppPreferences.setUrl(Login_Screen.this.targetUrl);
                AppPreferences.setUserId(Login_Screen.this.userId);
                AppPreferences.setSkipLogin(false);
                Intent intent= new Intent(Login_Screen.this, MainActivity.class);
                Login_Screen.this.startActivity(intent);
            } else {
                AdManager.dismissLoadingDialog();
                Toast.makeText(Login_Screen.this, "Check Profile URL", Toast.LENGTH_SHORT).show();
                // A failure clears the URL field even when the username field was used.
                urlField.setText("");
            }

        }
    }

    /**
     * Intercepts every navigation, so the WebView never loads a page itself; each link is instead
     * checked for a user id and, if one is found, a profile fetch starts.
     */
    public class ProfileWebViewClient extends WebViewClient {

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // Both overloads route to handleProfileUri, covering API 24+ request objects and the
            // older string form.
            return handleProfileUri(webResourceRequest.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return handleProfileUri(Uri.parse(url));
        }

        private boolean handleProfileUri(Uri uri) {
            try {
                Log.d("Login_Screen", "user_datatry: Profile");
                // The 404 page is rejected by an exact string match of the whole URI.
                if (!String.valueOf(uri).equals("https://www.tiktok.com/404")) {
                    Log.d("Login_Screen", "user_data_if: Profile");
                    // Takes the path segment between "usr/" and ".html", so "/share/usr/6789.html"
                    // gives "6789"; a path without "usr/" throws and lands in the catch below.
                    userId = uri.getPath().split("usr/")[1].split(".html")[0];
                    Log.d("user_id", "" + userId);
                    if (userId == null) {
                        userId = uri.getQueryParameter("user_id");
                    }
                    if (userId != null) {
                        Log.d("Login_Screen", "user_data_if2: Profile");
                        // The task fetches targetUrl, not the intercepted link, and its fetch
                        // replaces userId with the one parsed from that page.
                        new ProfileFetchTask().execute(new Void[0]);
                    } else {
                        Toast.makeText(Login_Screen.this, "Check profile url", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Login_Screen.this, "Please enter correct tiktok profile url", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(Login_Screen.this, "Check profile url", Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(Login_Screen.this, "Check profile url", Toast.LENGTH_SHORT).show();
            }
            // True for every link, including rejected ones, so the WebView never navigates.
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, so a TikTok link on the clipboard replaces whatever
        // is in the URL field.
        pasteUrlFromClipboard();
    }

    @Override
    public void onBackPressed() {
        // Raises the same static Appcontroller exit flag as Learn_Activty before the default back
        // handling.
        Appcontroller.exitRequested = true;
        super.onBackPressed();
    }
}
