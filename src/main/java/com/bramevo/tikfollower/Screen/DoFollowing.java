/*
 * Runs a follow-for-coins screen. It lists accounts from the app's API in a two-column grid, opens
 * a tapped account's URL outside the app and, when the user comes back, re-reads the user's own
 * profile page to decide whether to credit coins. Every onResume starts FetchTask, which scrapes
 * two counts from the page stored in AppPreferences. With no pending tap, FetchTask records the
 * counts as the baseline in AdManager and loads the list; with a pending tap, it compares them
 * against that baseline. A changed count, or a following count of four or more characters, leads
 * to unfollowUser, which sends the pair to the API, saves the returned coin balance and shows the
 * reward dialog.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.AppPreferences;
import ads.RecyclerItemClickListener;

import com.follower.app.adapter.FollowingAdapter;
import app.api.response.AccountResponse;
import app.api.response.InstaFollowResponse;

import androidx.appcompat.app.AlertDialog;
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
import com.bramevo.tikfollower.SplashScreen;

import com.bumptech.glide.Glide;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DoFollowing extends AppCompatActivity implements View.OnClickListener {
  public ImageView backButton;

  public String[] patterns = {"sp", "ps", "spsp"};

  /**
   * Filled by loadFollowers with a new list of copied items and passed to the adapter; after each
   * removal the code calls adapter.refresh() to update the grid. It is null until the first
   * successful load, which is why the item tap handler checks it.
   */
  public List<AccountResponse.FollowerItem> followers;
  /**
   * Static so onDestroy can dismiss whichever instance is open, then set both fields to null so
   * they stop referring to this activity.
   */
  public static Dialog rewardDialog;
  public static Dialog noticeDialog;

  /**
   * Counts OK presses on the reward dialog between interstitials; it runs from 0 to 5 (see
   * showRewardDialog).
   */
  public int rewardClickCount = 0;
  /**
   * Set on a grid tap and sent to the API by unfollowUser once the follow check passes.
   */
  public String selectedUserId;

  private String logTag = "Do_Following";

  private LinearLayout adContainer;
  /**
   * True from a grid tap until onPostExecute handles the check. While it is true, fetchPageStats
   * leaves the stored baseline alone so the new counts can be compared with it.
   */
  public boolean itemClicked = false;
  /**
   * Position of the tapped account; the item at this position is removed after the check, whether
   * it passes or fails.
   */
  public int clickedPosition = 0;

  public RecyclerView followersList;
  public RecyclerView.LayoutManager layoutManager;
  public FollowingAdapter adapter;

  public TextView diamondView;

  public String unityGameId = "";

  public Document document = null;
  /**
   * Scraped as text by fetchPageStats on the background thread and read in onPostExecute. The
   * value is compared with equals and measured by length, never parsed as a number.
   */
  public String followingCount = "";
  public String diggCount = "";
  /**
   * Set when followingCount has four or more characters, so "1000" sets it but "999" does not.
   * Such counts skip the comparison and are credited directly.
   */
  public boolean isLargeCount = false;

  /**
   * Fetches the profile page off the main thread, then back on it either loads the list or settles
   * a pending tap. The private constructor is still reachable from DoFollowing, which starts a new
   * instance on every resume because an AsyncTask can execute only once.
   */
  public class FetchTask extends AsyncTask<Void, Void, Void> {
    private FetchTask() {
    }

    @Override
    public void onPreExecute() {
      // Show loading dialog before fetching
      AdManager.showLoadingDialog(DoFollowing.this);
    }

    /**
     * Any failure here, including a missing script element or a split yielding too few pieces, is
     * caught. It leaves diggCount empty, which onPostExecute treats as a failed read.
     */
    @SuppressLint("WrongThread")
    @Override
    public Void doInBackground(Void... voids) {
      try {
        fetchPageStats(AppPreferences.getUrl()); // Scrape profile stats in background
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    public void onPostExecute(Void result) {
      AdManager.dismissLoadingDialog(); // Close dialog after fetching
      Log.d("D_following123", "" + followingCount + " boolean = " + itemClicked);
      if (itemClicked && diggCount.isEmpty()) {
        // The profile page could not be read or had no counts: nothing to compare with.
        itemClicked = false;
        Toast.makeText(DoFollowing.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        return;
      }
      // Counts below four characters pass only if the following or digg count differs from the
      // baseline. If both match, the account is dropped from the list with no reward. Either
      // passing path stores the new counts as the next baseline before crediting.
      if (itemClicked) {
        if (!isLargeCount) {
          if (followingCount.equals(AdManager.lastFollowingCount) && diggCount.equals(AdManager.lastDiggCount)) {
            Log.d("D_following123", "false");
            Toast.makeText(DoFollowing.this, "Sorry! Task is not completed.", Toast.LENGTH_SHORT).show();
            itemClicked = false;
            followers.remove(clickedPosition);
            adapter.refresh();
          } else {
            Log.d("D_following123", "true");
            itemClicked = false;
            AdManager.lastFollowingCount = followingCount;
            AdManager.lastDiggCount = diggCount;
            unfollowUser(clickedPosition);
          }
        } else {
          isLargeCount = false;
          Log.d("D_following123", "" + "get_coin  = " + true);
          itemClicked = false;
          AdManager.lastFollowingCount = followingCount;
          AdManager.lastDiggCount = diggCount;
          unfollowUser(clickedPosition);
        }
      } else {
        // No pending tap: any counts just read have already been stored as the baseline by
        // fetchPageStats, so only the list needs loading.
        loadFollowers();
      }
    }
  }

  /**
   * Sends the current user id and selectedUserId to the API's getFollowers call. Only a body whose
   * success field is the string "true" credits: the returned coin value replaces the stored
   * balance, the item at position is removed and the reward dialog opens. Otherwise the server's
   * or HTTP message is toasted, and a network failure only closes the loading dialog.
   */
  private void unfollowUser(int position) {
    AdManager.showLoadingDialog(this);
    Log.d("D_following123", "api_call = " + selectedUserId);
    Appcontroller.getInstance().getApiService().getFollowers(AppPreferences.getUserId(), selectedUserId).enqueue(new Callback<InstaFollowResponse>() {
      @Override
      public void onResponse(Call<InstaFollowResponse> call, Response<InstaFollowResponse> response) {
        AdManager.dismissLoadingDialog();
        if (response.isSuccessful()) {

          if (response.body().getSuccess().equals("true")) {
            AppPreferences.setDiamond(response.body().getCoin());

            diamondView.setText(AppPreferences.getDiamond());

            followers.remove(position);
            adapter.refresh();

            showRewardDialog();
          } else {
            Toast.makeText(DoFollowing.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(DoFollowing.this, "" + response.message(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<InstaFollowResponse> call, Throwable t) {
        AdManager.dismissLoadingDialog();
      }
    });
  }

  /**
   * Requests the path "follower/<userId>" and rebuilds followers by copying the five fields of
   * each returned item into new FollowerItem objects. A new adapter is installed even for an empty
   * result, so the grid always matches the reply. A non-success body toasts its message, while
   * HTTP errors and failures leave the grid as it was.
   */
  private void loadFollowers() {
    AdManager.showLoadingDialog(this);
    Log.d("DoFollower12", "getUser_ID = " + AppPreferences.getUserId());
    Appcontroller.getInstance().getApiService().fetchAccountDetails("follower" + "/" + AppPreferences.getUserId()).enqueue(new Callback<AccountResponse>() {
      @Override
      public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
        AdManager.dismissLoadingDialog();
        if (response.isSuccessful()) {
          if (response.body().getSuccess().equals("true")) {
            List<AccountResponse.FollowerItem> followerItems = response.body().getFollowers();
            followers = new ArrayList<>();
            followers.clear();

            if (followerItems.size() != 0) {
              for (int i = 0; i < followerItems.size(); i++) {
                AccountResponse.FollowerItem item = new AccountResponse.FollowerItem();
                String userId, nickName, avatar, profileUrl, userUrl;
                userId = response.body().getFollowers().get(i).getUserId();
                nickName = response.body().getFollowers().get(i).getNickName();
                avatar = response.body().getFollowers().get(i).getAvatar();
                profileUrl = response.body().getFollowers().get(i).getProfileUrl();
                userUrl = response.body().getFollowers().get(i).getUrl();

                item.setUserId(userId);
                item.setNickName(nickName);
                item.setAvatar(avatar);
                item.setProfileUrl(profileUrl);
                item.setUrl(userUrl);

                followers.add(item);
              }

              adapter = new FollowingAdapter(DoFollowing.this, followers);

              followersList.setAdapter(adapter);
            } else {
              adapter = new FollowingAdapter(DoFollowing.this, followers);
              followersList.setAdapter(adapter);
            }
          } else {
            Toast.makeText(DoFollowing.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
          }
        }
      }

      @Override
      public void onFailure(Call<AccountResponse> call, Throwable t) {
        AdManager.dismissLoadingDialog();
        Log.d("DoFollower12", "failer = " + t.getMessage());
      }
    });
  }

  private void initUnityMonetization() {
    UnityServices.setDebugMode(BuildConfigApi.isDebug());
    // Initialize Unity Monetization
    UnityMonetization.initialize(this, unityGameId, SplashScreen.monetizationListener, BuildConfigApi.isDebug());
  }

  /**
   * Downloads the page with Jsoup and cuts two values out of the text of the element with id
   * "__NEXT_DATA__". diggCount is reset first so that a failed download or parse leaves it empty
   * rather than stale.
   */
  private void fetchPageStats(String url) {
    document = null;
    diggCount = "";
    try {
      document = Jsoup.connect(url).ignoreContentType(true).get();
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (document != null) {
      Log.d("D_following123", "old following  = " + AdManager.lastFollowingCount);
      // For text "stats":{"a":12,"b":34}, splitting on "stats" leaves ":{"a":12,"b":34}. Splitting
      // that on ":" gives pieces ", {"a", 12,"b" and 34}, and piece 2 cut at its first comma
      // yields "12".
      followingCount = document.getElementById("__NEXT_DATA__").data().split("stats")[1].split(":")[2].split(",")[0];
      // For text "diggCount":5,"x":1, the part after "diggCount" cut at the first comma is ":5,
      // and the piece after its colon gives "5".
      diggCount = document.getElementById("__NEXT_DATA__").data().split("diggCount")[1].split(",")[0].split(":")[1];

      if (followingCount.length() >= 4) {
        isLargeCount = true;
      } else {
        isLargeCount = false;
      }

      // Only a plain refresh sets the baseline. During a pending tap the old values must survive
      // so onPostExecute can compare against them.
      if (!itemClicked) {
        AdManager.lastFollowingCount = followingCount;
        AdManager.lastDiggCount = diggCount;
      }

      Log.d("D_following123", "new following  = " + AdManager.lastFollowingCount);
    }
  }

  private void showVideoAd() {
    AdManager.showProgressDialog(this);
    unityGameId = AppPreferences.getUnityId();
    if (unityGameId.equals(""))
      unityGameId = getString(R.string.j2);

    if (UnityMonetization.isReady("video")) {
      Log.d("start", "" + "restart 2");
      PlacementContent placementContent = UnityMonetization.getPlacementContent("video");

      if (placementContent instanceof ShowAdPlacementContent) {
        ((ShowAdPlacementContent) placementContent).show(this, new ShowAdListenerAdapter() {
          @Override
          public void onAdStarted(String placementId) {
            // Called when the ad starts
            Log.d("test_check", "unity star");
            AdManager.dismissLoadingDialog();
          }

          @Override
          public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
            // Called when the ad finishes
            Log.d("test_check", "unity completed");
            AdManager.dismissLoadingDialog();
            onBackPressed();
          }
        });
      }
    } else {
      initUnityMonetization();
      Log.d("start", "" + "restart 1");
      Log.d("test_check", "unity failed");
      AdManager.dismissLoadingDialog();
      onBackPressed();
    }
  }

  /**
   * Retry path of the error dialog: reloads the list directly without re-reading the profile page,
   * so no baseline is recorded here. When still offline, it shows the same dialog again.
   */
  private void checkConnectionAndLoad() {
    if (AdManager.isNetworkAvailable(this)) {
      Log.d("test_check", "start check");
      loadFollowers();
    } else {
      try {
        showErrorDialog(this.getResources().getString(R.string.N), this.getResources().getString(R.string.v0), "Retry");
      } catch (NumberFormatException e) {
      }
    }
  }

  /**
   * Non-cancelable, so the user must choose. The positive button retries through
   * checkConnectionAndLoad, and "No" closes every activity in the task with finishAffinity.
   */
  private void showErrorDialog(String title, String message, String buttonText) {
    new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            checkConnectionAndLoad();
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

  /**
   * Non-cancelable dialog whose OK control counts presses. Presses one to five raise
   * rewardClickCount from 0 to 5; the sixth resets it and shows an interstitial, and the screen
   * finishes once that ad closes.
   */
  private void showRewardDialog() {
    rewardDialog = new Dialog(DoFollowing.this);
    rewardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    LayoutInflater inflater = rewardDialog.getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.E0, null);
    rewardDialog.setContentView(dialogLayout);
    rewardDialog.setCancelable(false);
    rewardDialog.setCanceledOnTouchOutside(false);

    TextView ok = rewardDialog.findViewById(R.id.R2);
    ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        rewardDialog.dismiss();

        if (rewardClickCount == 5) {
          rewardClickCount = 0;

          AdManager.showInterstitial(new AdManager.AdCallback() {
            @Override
            public void onAdClosed(boolean adClosed) {
              rewardClickCount = 0;
              onBackPressed();
            }
          });
        } else {
          rewardClickCount = rewardClickCount + 1;
        }
      }
    });

    rewardDialog.show();
  }

  /**
   * Shown from onCreate while the stored flag is "true"; closing it writes "false" so the dialog
   * does not appear again.
   */
  private void showNoticeDialog() {
    noticeDialog = new Dialog(DoFollowing.this);
    noticeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    LayoutInflater inflater = noticeDialog.getLayoutInflater();
    View dialogLayout = inflater.inflate(R.layout.B0, null);
    noticeDialog.setContentView(dialogLayout);
    noticeDialog.setCancelable(false);
    noticeDialog.setCanceledOnTouchOutside(false);

    TextView closeButton = noticeDialog.findViewById(R.id.d8);
    TextView dialogText = noticeDialog.findViewById(R.id.J7);
    dialogText.setText(getString(R.string.y1));

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppPreferences.setShowFollowNotice("false");
        noticeDialog.dismiss();
      }
    });

    noticeDialog.show();
  }

  /**
   * Only finishes, so the ad callback in showRewardDialog that calls this closes the screen.
   */
  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onClick(View view) {
    if (view == backButton) {
      onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.J);

    if (AppPreferences.getShowFollowNotice().equals("true"))
      showNoticeDialog();

    adContainer = findViewById(R.id.T3);
    TextView adInfo = findViewById(R.id.u7);
    AdManager.showBanner(this, adContainer, adInfo);

    RelativeLayout quizDialog = findViewById(R.id.I5);
    diamondView = findViewById(R.id.y7);
    backButton = findViewById(R.id.S0);
    followersList = findViewById(R.id.x5);


    diamondView.setText(AppPreferences.getDiamond());

    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
    followersList.setLayoutManager(gridLayoutManager);
    // Records the account, marks a pending check and opens its URL with ACTION_VIEW; the check
    // itself runs later, in onResume, when the user returns. Taps before the first load are
    // ignored because followers is still null.
    followersList.addOnItemTouchListener(new RecyclerItemClickListener(DoFollowing.this, followersList, new RecyclerItemClickListener.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        if (followers != null) {
          clickedPosition = position;
          itemClicked = true;
          selectedUserId = followers.get(position).getUserId();
          Log.d("D_following123", "click user_id = " + selectedUserId);
          String userUrl = followers.get(position).getUrl();
          try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(userUrl)));
          } catch (NullPointerException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onItemLongClick(View view, int position) {

      }
    }));

    backButton.setOnClickListener(this);

    //Quiz Dialog
    ImageView quizDialogButton = findViewById(R.id.M2);
    Glide.with(this).load(R.drawable.X1).into(quizDialogButton);
    quizDialogButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the quiz link in Chrome as a custom tab by setting the custom-tab extras by hand,
        // with a null session binder and the app color for the toolbar. A missing link or an
        // absent Chrome only shows a toast.
        if (AppPreferences.getQuizLink() != null) {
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
            Toast.makeText(DoFollowing.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(DoFollowing.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
      }
    });

    // AdManager.promoOpenCount is static, so it counts openings of this screen across instances.
    // When it equals the stored threshold it resets and the promo dialog shows; otherwise it grows
    // by one. For example, with a threshold of 2 and a start of 0, the third opening shows it.
    if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
      AdManager.promoOpenCount = 0;

      AdManager.showPromoDialog(this);

    } else {
      AdManager.promoOpenCount = AdManager.promoOpenCount + 1;
    }
  }

  @Override
  public void onDestroy() {
    if (rewardDialog != null) rewardDialog.dismiss();
    if (noticeDialog != null) noticeDialog.dismiss();
    rewardDialog = noticeDialog = null;
    super.onDestroy();
  }

  /**
   * Runs on first display and on each return from an opened account. A fresh FetchTask therefore
   * both loads the list initially and checks a pending tap; when offline, the retry dialog is
   * shown instead.
   */
  @Override
  public void onResume() {
    if (AdManager.isNetworkAvailable(this)) {
      Log.d("test_check", "start check");
      new FetchTask().execute();
    } else {
      try {
        showErrorDialog(this.getResources().getString(R.string.N), this.getResources().getString(R.string.v0), "Retry");
      } catch (NumberFormatException e) {
      }
    }
    super.onResume();
  }
}
