/*
 * Shows a list of profile items fetched from the API path liker/<userId>; tapping an item opens
 * its URL in a viewer app. onCreate binds the views and the banner, then checkNetworkAndLoad
 * either calls loadLikes or shows a retry dialog. That dialog calls checkNetworkAndLoad again, so
 * it loops until the network is up or the user quits with No. loadLikes replaces likeItems with
 * copies of the returned items and sets a new adapter, and the item click listener reads likeItems
 * by position, so it depends on the list that backs the current adapter. The Chrome quiz link and
 * the shared promo counter are handled the same way as on the confirm screen.
 */
package com.bramevo.tikfollower.Screen.GetLikes;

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

import app.adapter.UserListAdapter;
import app.api.response.PageResponse;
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

public class GetLikesList extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView likesList;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Null until the first successful load. After that it is replaced as a whole on each
     * successful load, together with the adapter.
     */
    public List<PageResponse.ProfileItem> likeItems;
    public ImageView backButton;
    public TextView coinsText;
    private LinearLayout adContainer;

    public String[] serviceTypes = new String[]{"sp", "ps", "spsp"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_likes);



        adContainer = findViewById(R.id.ad_container);

        TextView adLabel = findViewById(R.id.ad_label);

        AdManager.showBanner(this, adContainer, adLabel);

        RelativeLayout follow_parent = findViewById(R.id.fl_parent);

        coinsText = findViewById(R.id.confirm_like_coin);
        backButton = findViewById(R.id.back_icon);
        likesList = findViewById(R.id.likeList);

        coinsText.setText(AppPreferences.getDiamond());

        layoutManager = new LinearLayoutManager(this);
        likesList.setLayoutManager(layoutManager);

        // Loading starts before the touch listener is attached. Retrofit delivers its callback on
        // the main thread after onCreate returns, so the listener is already in place when items
        // appear.
        checkNetworkAndLoad();

        likesList.addOnItemTouchListener(new RecyclerItemClickListener(this,
                likesList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes likeItems, which matches the adapter rows because loadLikes
                // builds the adapter from this same list.
                String url = likeItems.get(position).getUrl();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        backButton.setOnClickListener(this);

        ImageView chromeLogo = findViewById(R.id.chrome_icon);
        com.bumptech.glide.Glide.with(this).load(R.drawable.ic_chrome).into(chromeLogo);
        chromeLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the quiz link as a Chrome Custom Tab. The SESSION extra marks the intent
                // as a Custom Tabs launch, and without Chrome installed the catch shows a toast.
                if (AppPreferences.getQuizLink() != null) {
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
                        Toast.makeText(GetLikesList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GetLikesList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This is the same shared counter check as on the confirm screen, so opening either screen
        // advances one common count.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        } else {
            AdManager.promoOpenCount++;
        }
    }

    /**
     * Checks connectivity before every load attempt, including each Retry from the error dialog.
     */
    private void checkNetworkAndLoad() {
        if (AdManager.isNetworkAvailable(GetLikesList.this)) {
            Log.d("test_check", "start check");
            loadLikes();
        } else {
            try {
                String title = getResources().getString(R.string.no_internet_title);
                String message = getResources().getString(R.string.no_internet_message);
                showErrorDialog(title, message, "Retry");
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Each call issues a fresh request and, on success, rebuilds both the list and the adapter.
     */
    private void loadLikes() {

        AdManager.showLoadingDialog(GetLikesList.this);

        // The endpoint path is the fixed prefix liker/ followed by the stored user id.
        Call<PageResponse> getLikes = Appcontroller.getInstance().getApiService().fetchPage("liker/" +
                AppPreferences.getUserId());
        getLikes.enqueue(new Callback<PageResponse>() {
            @Override
            public void onFailure(Call<PageResponse> call, Throwable t) {
                // A failed call hides the loading dialog and says so. The list keeps whatever it showed
                // before.
                AdManager.dismissLoadingDialog();
                Toast.makeText(GetLikesList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<PageResponse> call, Response<PageResponse> response) {

                AdManager.dismissLoadingDialog();

                if (response.isSuccessful()) {
                    // Status is compared with the string "true". Any other value shows the server
                    // message, and the "" prefix turns a null message into "null".
                    if (response.body().getStatus().equals("true")) {

                        List<PageResponse.ProfileItem> items = response.body().getData();
                        likeItems = new ArrayList<>();

                        // Copies the four displayed fields into new items rather than keeping the
                        // response objects. An empty data list gives an empty adapter, which
                        // clears the screen.
                        for (int i = 0; i < items.size(); i++) {

                            PageResponse.ProfileItem pageItem = new PageResponse.ProfileItem();

                            String name = response.body().getData().get(i).getName();
                            String url = response.body().getData().get(i).getUrl();
                            String location = response.body().getData().get(i).getLocation();
                            String profile = response.body().getData().get(i).getProfile();

                            pageItem.setName(name);
                            pageItem.setUrl(url);
                            pageItem.setLocation(location);
                            pageItem.setProfile(profile);

                            likeItems.add(pageItem);
                        }

                        UserListAdapter adapter = new UserListAdapter(GetLikesList.this, likeItems);
                        likesList.setAdapter(adapter);

                    } else {
                        Toast.makeText(GetLikesList.this, "" + response.body().getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GetLikesList.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        }

    }

    /**
     * The dialog cannot be dismissed by Back or an outside tap. Retry re-runs the network check
     * and may reopen this dialog. No calls finishAffinity, which finishes this activity and the
     * ones below it in the task.
     */
    private void showErrorDialog(String title, String message, String positiveButton) {

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkNetworkAndLoad();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        }).show();
    }
}
