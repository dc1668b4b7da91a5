/*
 * An activity that lists scratch cards fetched from the API for the stored user and opens the
 * ScratchCard screen for the tapped card. onCreate sets up the views, the banner ad, the list
 * click handler, a promo image that opens the quiz link, and a promo-dialog counter. onResume then
 * calls checkAndLoad, which either refreshes the diamond count and loads the cards or shows a
 * retry/exit dialog when there is no network. loadScratchCards replaces the shared items list and
 * binds it through CoinAdapter, and the click handler reads that same list by position. A separate
 * CountryTask path looks up the country through HttpClient on a background thread, then loads
 * cards or shows the empty text.
 */
package com.bramevo.tikfollower.Screen;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.adapter.CoinAdapter;
import app.api.response.ScratcheResponse;

import ads.AdManager;
import ads.AppPreferences;
import ads.RecyclerItemClickListener;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScratchScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until the first successful load. It is rebuilt on every load and indexed by the tap
     * position in the click handler, so it has to match the adapter's rows.
     */
    public List<ScratcheResponse.ScratcheItem> items;
    public RecyclerView cardList;
    public ImageView backButton;
    public RecyclerView.LayoutManager layoutManager;
    public TextView diamondText, emptyText;
    /**
     * Stays empty if the lookup fails. An empty string is not "India", so in that case
     * onPostExecute still loads the cards.
     */
    public String country="";



    // Looks up the device's country and loads the scratch cards only outside India.
    public class CountryTask extends AsyncTask<Void, Void, Void> {

        private CountryTask(){}

        @Override
        @SuppressLint("WrongThread")
        public Void doInBackground(Void... params) {
            try {
                ScratchScreen.this.fetchCountry();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            AdManager.dismissLoadingDialog();
                // onPostExecute runs on the UI thread, which is why the views can be changed here
                // directly.
                if(!country.equals("India")){
                    loadCardsFromScreen(ScratchScreen.this);
                }else {
                    cardList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

        @Override
        public void onPreExecute() {
            AdManager.showLoadingDialog(ScratchScreen.this);

        }
    }

    /**
     * Must not run on the main thread, because fetchUrl blocks on the network. It expects a body
     * like {"country":"..."}. getString throws JSONException when the key is missing, and that
     * leaves country as it was. The toasts go through runOnUiThread because this code runs off the
     * UI thread.
     */
    private void fetchCountry() {
        final String countryUrl = "http://ip-api.com/json/?fields=country";
        // fetchUrl returns null on any exception, and the else branch below handles that case.
        String response = new HttpClient().fetchUrl(countryUrl);
        Log.e("ScratchCountry", "Response from url: " + response);
        if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    country = jsonObject.getString("country");
                    Log.d("ScratchCountry", "country: " + country);
                } catch (final JSONException e) {
                    Log.e("ScratchCountry", "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
        } else {
            Log.e("ScratchCountry", "Couldn't get json from server.");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Couldn't get json from server. Check LogCat for possible errors!", Toast.LENGTH_LONG).show();
                }
            });
        }

    }
    public class HttpClient {
       /**
        * Returns the response body as text, or null when any exception is caught.
        * HttpURLConnection.getInputStream throws IOException for HTTP error statuses, so a 4xx or
        * 5xx reply also yields null.
        */
       public String fetchUrl(String urlString) {
            try {
                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                return readStream(in);
            } catch (MalformedURLException e) {
                Log.e("ScratchCountry", "MalformedURLException: " + e.getMessage());
            } catch (ProtocolException e) {
                Log.e("ScratchCountry", "ProtocolException: " + e.getMessage());
            } catch (IOException e) {
                Log.e("ScratchCountry", "IOException: " + e.getMessage());
            } catch (Exception e) {
                Log.e("ScratchCountry", "Exception: " + e.getMessage());
            }
            return null;
        }

        /**
         * Reads the stream line by line and appends '\n' after each line, so a non-empty result
         * always ends with a newline. If a read fails, the text gathered so far is returned. The
         * stream is closed in every case.
         */
        private String readStream(InputStream is) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }

    }


    private LinearLayout adContainer;
    private void loadScratchCards() {
        AdManager.showLoadingDialog(this);
        // The Retrofit call is enqueued asynchronously and its callbacks run on the main thread,
        // so each branch dismisses the loading dialog before it touches the views.
        Appcontroller.getInstance().getApiService().getScratchCards(AppPreferences.getUserId()).enqueue(new Callback<ScratcheResponse>() {
            @Override
            public void onResponse(Call<ScratcheResponse> call, Response<ScratcheResponse> response) {
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    // A reply that succeeds at HTTP level but has isSuccess false shows the empty
                    // text. A non-2xx reply only shows a toast and leaves the current list on
                    // screen.
                    if (response.body().isSuccess()) {
                        List<ScratcheResponse.ScratcheItem> elements;
                        elements = response.body().getScratches();
                        items = new ArrayList<>();
                        items.clear();
                        // Only a null list counts as empty here. An empty non-null list hides the
                        // empty text and shows a list with zero rows.
                        if (elements!= null) {
                            emptyText.setVisibility(View.GONE);
                            cardList.setVisibility(View.VISIBLE);
                            // Each element is copied field by field into a new ScratcheItem: id,
                            // title, advertise, diamonds, showAds and note.
                            for (int i = 0; i < elements.size(); i++) {
                                ScratcheResponse.ScratcheItem item = new ScratcheResponse.ScratcheItem();
                                String scratcheId  = response.body().getScratches().get(i).getId();
                                String title  = response.body().getScratches().get(i).getTitle();
                                String advertise  = response.body().getScratches().get(i).getAdvertise();
                                int diamond  = response.body().getScratches().get(i).getDiamonds();
                                String showAds  = response.body().getScratches().get(i).getShowAds();
                                String note  = response.body().getScratches().get(i).getNote();
                                item.setId(scratcheId);
                                item.setTitle(title);
                                item.setAdvertise(advertise);
                                item.setDiamonds(diamond);
                                item.setShowAds(showAds);
                                item.setNote(note);
                                items.add(item);
                            }
                            // A new adapter is built on every load, which replaces whatever the
                            // list showed before.
                            CoinAdapter adapter = new CoinAdapter(ScratchScreen.this, items);
                            cardList.setAdapter(adapter);
                        } else {
                            cardList.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        cardList.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(ScratchScreen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ScratcheResponse> call, Throwable t) {
                AdManager.dismissLoadingDialog();
                Toast.makeText(ScratchScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }


        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.f0);
        adContainer = findViewById(R.id.T3);
        TextView adLoadingText = findViewById(R.id.u7);
        AdManager.showBanner(this, adContainer, adLoadingText);
        AdManager.lastAdTime = 0;

        emptyText = findViewById(R.id.M7);
        diamondText = findViewById(R.id.y7);
        backButton = findViewById(R.id.S0);
        cardList = findViewById(R.id.G5);
        // The diamond count is also refreshed in checkAndLoad, so it is updated again on each
        // resume.
        diamondText.setText(AppPreferences.getDiamond());
        layoutManager = new LinearLayoutManager(this);
        cardList.setLayoutManager(layoutManager);
        Log.d("scratch_activity","on create");
        // The position reported by the touch listener indexes items. A tap before the first load
        // finishes would hit a null list.
        cardList.addOnItemTouchListener(
                new RecyclerItemClickListener(this,cardList ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(ScratchScreen.this, ScratchCard.class);
                        // The tapped item's fields are passed to ScratchCard as extras under these
                        // keys.
                        intent.putExtra("scratche_id", items.get(position).getId());
                        intent.putExtra("Diamonds", items.get(position).getDiamonds());
                        intent.putExtra("advertise", items.get(position).getAdvertise());
                        intent.putExtra("show_ads", items.get(position).getShowAds());
                        intent.putExtra("note", items.get(position).getNote());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                })
        );
        backButton.setOnClickListener(this);

        ImageView promoImage = findViewById(R.id.M2);
        Glide.with(ScratchScreen.this).load(R.drawable.X1).into(promoImage);
        // Opens the quiz link in Chrome as a custom tab.
        promoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppPreferences.getQuizLink()!=null) {
                    // The flag is set before the link is launched, so it is already true when this
                    // activity leaves the foreground.
                    Appcontroller.externalLinkOpened=true;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // Putting the custom-tabs session extra, even with a null binder, is what
                    // makes Chrome treat the intent as a custom tab rather than a plain browser
                    // view.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.X));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    // Limiting the intent to the Chrome package means that, without Chrome
                    // installed, startActivity throws ActivityNotFoundException and the toast is
                    // shown.
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(AppPreferences.getQuizLink()));
                    try {
                        startActivity(intent, null);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ScratchScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                }
                else {
                    Toast.makeText(ScratchScreen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The promo dialog is shown once the visit counter reaches the configured value.
        if(AdManager.promoOpenCount== AppPreferences.getQuizClickDialog()){
            // Example with the counter at 0 and a configured value of 3: the first three creations
            // raise the counter to 1, 2 and 3. The fourth finds 3 equal to 3, resets the counter
            // to 0 and shows the dialog.
            AdManager.promoOpenCount=0;
            AdManager.showPromoDialog(this);
        }else {
            AdManager.promoOpenCount+=1;
        }

    }

    /**
     * This calls fetchCountry on the caller's own thread, so callers must already be off the main
     * thread.
     */
    public static void fetchCountryInBackground(ScratchScreen context) {
        context.fetchCountry();
    }

    public static void loadCardsFromScreen(ScratchScreen context) {
        context.loadScratchCards();
    }

    public static void refreshScreen(ScratchScreen context) {
        context.checkAndLoad();
    }


    /**
     * The dialog can't be cancelled, so the user has to pick one of the two buttons. The positive
     * button runs checkAndLoad again, which shows this dialog again if the network is still down.
     * "No" finishes this activity and the ones below it in the task.
     */
    private void showErrorDialog(String title, String msg, String button) {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        refreshScreen(ScratchScreen.this);

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                }).show();
    }

    /**
     * Called from onResume and from the retry button. Loading happens only when AdManager reports
     * a network connection.
     */
    private void checkAndLoad() {
        if (AdManager.isNetworkAvailable(this)) {
            diamondText.setText(AppPreferences.getDiamond());
            Log.d("test_check", "start check");
            loadScratchCards();
        } else {
            try {
                showErrorDialog(getResources().getString(R.string.N), getResources().getString(R.string.v0), "Retry");
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener, so any other view is
        // ignored.
        if (v == backButton) {
            onBackPressed();
        }

    }

    @Override
    public void onResume() {
        Log.d("scratch_activity","onresume");
        // Runs on every resume, including the first one after onCreate and the return from
        // ScratchCard, so the card list and diamond count are reloaded each time.
        checkAndLoad();
        super.onResume();
    }

}
