/*
 * Lists diamond packs fetched from the server, runs an in-app billing purchase when a pack is
 * tapped, and reports each successful purchase to the server so it credits the wallet. onCreate
 * builds the billing processor first, then loads the product list into the RecyclerView. A tap
 * goes startPurchase → startPurchaseFlow, and the billing result comes back through
 * onActivityResult into purchaseListener. That listener calls forwardPurchase →
 * sendPurchaseToServer, and a successful server reply ends in consumeProduct → consumePurchase.
 * The products list is shared between the network callback and the tap handler, and billingClient
 * lives from onCreate to onDestroy, so every billing call must fall between them.
 */
package com.bramevo.tikfollower.Screen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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

import ads.AdManager;
import ads.AppPreferences;
import ads.RecyclerItemClickListener;
import app.adapter.DiamondAdapter;
import app.api.response.PaymentCoinResponse;
import app.api.response.WalletUpdateResponse;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;

import jp.alessandro.android.iab.BillingException;
import jp.alessandro.android.iab.BillingProcessor;
import jp.alessandro.android.iab.Purchase;
import jp.alessandro.android.iab.PurchaseType;
import jp.alessandro.android.iab.handler.StartActivityHandler;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class Purchase_Screen extends AppCompatActivity {

    /**
     * Holds this activity so anonymous callbacks can pass it to billingClient.startPurchase and to
     * Toast.
     */
    public Activity activity = this;
    public ImageView backButton;
    public TextView coinsText;
    private LinearLayout containerLayout;


    /**
     * Replaced as a whole by loadProducts and null until the first successful response; tap
     * positions index into it directly.
     */
    public List<PaymentCoinResponse.DiamondItem> products;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Passed unchanged to billingClient.startPurchase, together with productType and
     * developerPayload.
     */
    public int quantity = 10;
    public PurchaseType productType = PurchaseType.IN_APP;
    public String developerPayload = "optional_developer_payload";
    /**
     * Posts the user id, product id, order id and token, plus the fixed int 14, to updateWallet,
     * with the loading dialog shown until either callback dismisses it. Only a successful HTTP
     * reply updates the balance and leads to consumption. A non-2xx reply shows the HTTP message,
     * and a network failure just closes the dialog, leaving the purchase unconsumed in both cases.
     */
    private void sendPurchaseToServer(String productId, String order_id , String Producat_tokan ) {

        AdManager.showLoadingDialog(this);
        Log.d("Purchase_Activity123","api call purchase_coin = "+productId+" order_id = "+order_id+" version_code = 14");

        Appcontroller.getInstance().getApiService().updateWallet(AppPreferences.getUserId(),productId,order_id, Producat_tokan, 14).enqueue(new retrofit2.Callback<WalletUpdateResponse>() {
            @Override public void onFailure(retrofit2.Call<WalletUpdateResponse> call, Throwable throwable) {
                AdManager.dismissLoadingDialog();
            }

            @Override public void onResponse(retrofit2.Call<WalletUpdateResponse> call, Response<WalletUpdateResponse> response) {
                AdManager.dismissLoadingDialog();

                if (response.isSuccessful()) {
                    // The balance is stored as a string, so the number from the body goes through
                    // String.valueOf before saving and is then read back for the header.
                    AppPreferences.setDiamond(String.valueOf(response.body().getDiamond()));
                    coinsText.setText(AppPreferences.getDiamond());
                    Toast.makeText(Purchase_Screen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Consumption waits until the server has credited the wallet, so a failed
                    // request never consumes the purchase; productId is the value handed over
                    // here.
                    consumeProduct(Purchase_Screen.this,productId);
                } else {
                    Toast.makeText(Purchase_Screen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Fetches the pack catalog, copies each item's name, coin, product id and price into a fresh
     * DiamondItem, and installs a new DiamondAdapter over that copy. A failure only dismisses the
     * loading dialog, leaving products and the list as they were.
     */
    private void loadProducts() {
        AdManager.showLoadingDialog(this);
        Appcontroller.getInstance().getApiService().getPaymentCoins().enqueue(new retrofit2.Callback<PaymentCoinResponse>() {
            @Override public void onFailure(retrofit2.Call<PaymentCoinResponse> call, Throwable throwable) {

                AdManager.dismissLoadingDialog();
            }

            @Override public void onResponse(retrofit2.Call<PaymentCoinResponse> call, Response<PaymentCoinResponse> response) {
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    List<PaymentCoinResponse.DiamondItem> list = response.body().getItems();

                    // A new list on every successful load, so a reload replaces the rows rather
                    // than appending to them; the adapter and the tap handler read this same list.
                    products = new ArrayList<>();
                    products.clear();
                    for (int i = 0; i < list.size(); i++) {
                        PaymentCoinResponse.DiamondItem model = new PaymentCoinResponse.DiamondItem();
                        String name = response.body().getItems().get(i).getName();
                        int coin = response.body().getItems().get(i).getCoin();
                        String productId = response.body().getItems().get(i).getProductId();
                        model.setName(name);
                        model.setCoin(coin);
                        model.setProductId(productId);
                        model.setPrice(response.body().getItems().get(i).getPrice());
                        products.add(model);
                    }

                    if (products != null) {
                        DiamondAdapter adapter = new DiamondAdapter(Purchase_Screen.this, products);
                        recyclerView.setAdapter(adapter);
                    }

                }
            }
        });
    }


    /**
     * Built by initBilling during onCreate and released in onDestroy; null before onCreate runs.
     */
    private BillingProcessor billingClient;
    /**
     * Receives the final outcome of a purchase once the store screen returns through
     * onActivityResult. On success it forwards the SKU, order id and token to the server. On
     * failure it only logs, so nothing is credited or consumed.
     */
    private final jp.alessandro.android.iab.handler.PurchaseHandler purchaseListener = new jp.alessandro.android.iab.handler.PurchaseHandler() {
        @Override
        public void call(jp.alessandro.android.iab.response.PurchaseResponse result) {

            if (result.isSuccess()) {
                // handle purchases
                Purchase data = result.getPurchase();

                Log.d("onpurchase_item"," data item = " + data.getSku());
                forwardPurchase(Purchase_Screen.this,data.getSku(),data.getOrderId(),data.getToken());

            } else {
                // handle errors
                Log.d("onpurchase_item"," handler else ");
            }
        }
    };



    /**
     * This and the next two static helpers only delegate to the matching instance method of the
     * given activity.
     */
    public static void startPurchase(final Purchase_Screen activity, String productId) {
        activity.startPurchaseFlow(productId);
    }



    public static void consumeProduct(final Purchase_Screen activity, String purchaseToken) {
        activity.consumePurchase(purchaseToken);
    }



    public static void forwardPurchase(final Purchase_Screen activity, String productId,String order_id , String Producat_tokan ) {
        activity.sendPurchaseToServer( productId,order_id , Producat_tokan);
    }


    /**
     * Hands the given string to the billing processor's consume call; success and error are only
     * logged, so a failed consume is not retried here.
     */
    private void consumePurchase(String purchaseToken) {
        billingClient.consumePurchase(purchaseToken, new jp.alessandro.android.iab.handler.ConsumeItemHandler() {
            @Override public void onSuccess() {
                Log.d("onpurchase_item"," on consumePurchase success ");
            }

            @Override public void onError(BillingException error) {

                Log.d("onpurchase_item"," on consumePurchase error msg =  " + error.getMessage() + " error code = " + error.getErrorCode());
            }
        });
    }


    /**
     * Configures the billing library with the application context, the public key kept in
     * AppPreferences, billing API version 3 and a system logger. It then builds the processor
     * wired to purchaseListener. It must run before startPurchaseFlow or onActivityResult touch
     * billingClient.
     */
    private void initBilling() {
        Log.d("onpurchase_item"," init billing ");

        String publickey = AppPreferences.getPublicKey();
        jp.alessandro.android.iab.BillingContext.Builder b = new jp.alessandro.android.iab.BillingContext.Builder()
                .setContext(getApplicationContext())
                .setPublicKeyBase64(publickey)
                .setApiVersion(jp.alessandro.android.iab.BillingApi.VERSION_3)
                .setLogger(new jp.alessandro.android.iab.logger.SystemLogger());
        Log.d("onpurchase_item"," init billing completed ");
        billingClient = new BillingProcessor(b.build(), purchaseListener);


    }

    /**
     * Launches the store purchase screen for productId. onSuccess only means that screen was
     * started; the real outcome arrives later in purchaseListener.
     */
    private void startPurchaseFlow(String productId) {
        Log.d("onpurchase_item"," on Purchase_start ");

        billingClient.startPurchase(activity, quantity, productId , productType, developerPayload, new StartActivityHandler() {
            @Override
            public void onSuccess() {
                Log.d("onpurchase_item"," on Purchase_success ");
            }

            @Override
            public void onError(BillingException error) {
                Log.d("onpurchase_item"," on Purchase_error msg =  "+ error.getMessage()+" error code = "+error.getErrorCode());
                Toast.makeText(activity,"Please try again!",Toast.LENGTH_SHORT).show();
                // For every error code except -103 the product is consumed after the retry toast;
                // for -103 nothing is consumed.
                if(error.getErrorCode() != -103){
                    consumeProduct(Purchase_Screen.this,productId);
                }
            }
        });
    }

    /**
     * The billing processor sees every result first; when it claims the result as its own, the
     * method returns without calling super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingClient.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * initBilling runs before loadProducts and before the row click listener is added, so
     * billingClient already exists when any row can be tapped.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.b0);
        Log.d("onpurchase_item"," on create ");
        containerLayout = findViewById(R.id.T3);
        RelativeLayout quizCard = findViewById(R.id.I5);


        initBilling();
        backButton = findViewById(R.id.S0);
        coinsText = findViewById(R.id.y7);
        recyclerView = findViewById(R.id.C5);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        // Shows the stored balance at once; sendPurchaseToServer refreshes it after a credited
        // purchase.
        coinsText.setText(AppPreferences.getDiamond());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadProducts();


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Users who skipped login are sent to Login_Screen with Types set to skip instead
                // of starting a purchase.
                if (AppPreferences.getSkipLogin()) {
                    Intent intent = new Intent(Purchase_Screen.this, Login_Screen.class);
                    intent.putExtra("Types","skip");
                    startActivity(intent);
                } else {
                    Log.d("onpurchase_item"," on Product_id = " + products.get(position).getProductId());

                    // The position maps straight into products because the adapter was built from
                    // that same list.
                    startPurchase(Purchase_Screen.this,products.get(position).getProductId());
                }
            }

            @Override public void onItemLongClick(View view, int position) {

            }
        }));

        final ImageView questionImage = findViewById(R.id.M2);
        com.bumptech.glide.Glide.with(this)
                .load(R.drawable.X1).into(questionImage);

        // Opens the stored quiz link in Chrome with Custom Tabs extras; a null link, or Chrome
        // missing (ActivityNotFoundException), only shows a toast.
        questionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPreferences.getQuizLink() != null) {
                    // Set before the intent is started, so it stays true even when startActivity
                    // then throws.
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
                        Toast.makeText(Purchase_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Purchase_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // AdManager.promoOpenCount is a static counter shared with other screens. When it equals
        // the configured threshold it resets to 0 and the promo dialog shows; otherwise it
        // increments. With a threshold of 3 the counter goes 0, 1, 2, 3 across openings, so after
        // a reset the dialog appears on every fourth opening.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        } else AdManager.promoOpenCount++;

    }



    /**
     * Releases the billing processor created in onCreate; no billing call may follow this.
     */
    @Override public void onDestroy() {
        super.onDestroy();

        billingClient.release();
    }

}
