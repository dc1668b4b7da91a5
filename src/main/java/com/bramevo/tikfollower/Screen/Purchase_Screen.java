package com.bramevo.tikfollower.Screen;

import android.app.Activity;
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

import b.c.a.e_2;

import ads.AdManager;
import ads.AppPreferences;
import ads.RecyclerItemClickListener;
import app.adapter.DiamondAdapter;
import app.api.response.PaymentCoinResponse;
import app.api.response.WalletUpdateResponse;

import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;

import f.a.a.a.c_2;
import f.a.a.a.d_2;
import f.a.a.a.k;
import f.a.a.a.n;
import f.a.a.a.s.g_2;

import i.r;

import java.util.ArrayList;
import java.util.List;

public class Purchase_Screen extends e_2 {

    public Activity activity = this;
    public ImageView backButton;
    public TextView coinsText;
    private LinearLayout containerLayout;


    public List<PaymentCoinResponse.DiamondItem> products;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public int quantity = 10;
    public n productType = n.IN_APP;
    public String developerPayload = "optional_developer_payload";
    private void sendPurchaseToServer(String productId, String order_id , String Producat_tokan ) {

        AdManager.showLoader(this);
        Log.d("Purchase_Activity123","api call purchase_coin = "+productId+" order_id = "+order_id+" version_code = 14");

        Appcontroller.getInstance().getApi().purchaseCoin(AppPreferences.getUserId(),productId,order_id, Producat_tokan, 14).o(new i.d_2<WalletUpdateResponse>() {
            @Override public void a(i.b_2<WalletUpdateResponse> call, Throwable throwable) {
                AdManager.hideLoader();
            }

            @Override public void b(i.b_2<WalletUpdateResponse> call, r<WalletUpdateResponse> response) {
                AdManager.hideLoader();

                if (response.g()) {
                    AppPreferences.setDiamond(String.valueOf(response.a().getDiamond()));
                    coinsText.setText(AppPreferences.getDiamond());
                    Toast.makeText(Purchase_Screen.this, "" + response.a().getMessage(), Toast.LENGTH_SHORT).show();
                    consumeProduct(Purchase_Screen.this,productId);
                } else {
                    Toast.makeText(Purchase_Screen.this, "" + response.h(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void loadProducts() {
        AdManager.showLoader(this);
        Appcontroller.getInstance().getApi().getDiamondList().o(new i.d_2<PaymentCoinResponse>() {
            @Override public void a(i.b_2<PaymentCoinResponse> call, Throwable throwable) {

                AdManager.hideLoader();
            }

            @Override public void b(i.b_2<PaymentCoinResponse> call, r<PaymentCoinResponse> response) {
                AdManager.hideLoader();
                if (response.g()) {
                    List<PaymentCoinResponse.DiamondItem> list = response.a().getItems();

                    products = new ArrayList<>();
                    products.clear();
                    for (int i = 0; i < list.size(); i++) {
                        PaymentCoinResponse.DiamondItem model = new PaymentCoinResponse.DiamondItem();
                        String name = response.a().getItems().get(i).getName();
                        int coin = response.a().getItems().get(i).getCoin();
                        String product_id = response.a().getItems().get(i).getProductId();
                        model.setName(name);
                        model.setCoin(coin);
                        model.setProductId(product_id);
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


    private d_2 billingClient;
    private final f.a.a.a.s.e_2 purchaseListener = new f.a.a.a.s.e_2() {
        @Override
        public void a(f.a.a.a.u.a_2 result) {

            if (result.c()) {
                // handle purchases
                k data = result.b();

                Log.d("onpurchase_item"," data item = " + data.h());
                forwardPurchase(Purchase_Screen.this,data.h(),data.b(),data.i());

            } else {
                // handle errors
                Log.d("onpurchase_item"," handler else ");
            }
        }
    };



    public static void startPurchase(final Purchase_Screen activity, String productId) {
        activity.startPurchaseFlow(productId);
    }



    public static void consumeProduct(final Purchase_Screen activity, String purchaseToken) {
        activity.consumePurchase(purchaseToken);
    }



    public static void forwardPurchase(final Purchase_Screen activity, String productId,String order_id , String Producat_tokan ) {
        activity.sendPurchaseToServer( productId,order_id , Producat_tokan);
    }


    private void consumePurchase(String purchaseToken) {
        billingClient.q(purchaseToken, new f.a.a.a.s.a_2() {
            @Override public void a() {
                Log.d("onpurchase_item"," on consumePurchase success ");
            }

            @Override public void b(c_2 error) {

                Log.d("onpurchase_item"," on consumePurchase error msg =  " + error.getMessage() + " error code = " + error.a());
            }
        });
    }


    private void initBilling() {
        Log.d("onpurchase_item"," init billing ");

        String publickey = AppPreferences.getPublicKey();
        f.a.a.a.b_2.b_3 b = new f.a.a.a.b_2.b_3()
                .c(getApplicationContext())
                .e(publickey)
                .b(f.a.a.a.a_2.VERSION_3)
                .d(new f.a.a.a.t.d_2());
        Log.d("onpurchase_item"," init billing completed ");
        billingClient = new d_2(b.a(), purchaseListener);


    }

    private void startPurchaseFlow(String productId) {
        Log.d("onpurchase_item"," on Purchase_start ");

        billingClient.Q(activity, quantity, productId , productType, developerPayload, new g_2() {
            @Override
            public void a() {
                Log.d("onpurchase_item"," on Purchase_success ");
            }

            @Override
            public void b(c_2 error) {
                Log.d("onpurchase_item"," on Purchase_error msg =  "+ error.getMessage()+" error code = "+error.a());
                Toast.makeText(activity,"Please try again!",Toast.LENGTH_SHORT).show();
                if(error.a() != -103){
                    consumeProduct(Purchase_Screen.this,productId);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingClient.E(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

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


        coinsText.setText(AppPreferences.getDiamond());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadProducts();


        recyclerView.q(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                if (AppPreferences.isLoginSkipped()) {
                    Intent intent = new Intent(Purchase_Screen.this, Login_Screen.class);
                    intent.putExtra("Types","skip");
                    startActivity(intent);
                } else {
                    Log.d("onpurchase_item"," on Product_id = " + products.get(position).getProductId());

                    startPurchase(Purchase_Screen.this,products.get(position).getProductId());
                }
            }

            @Override public void onLongItemClick(View view, int position) {

            }
        }));

        final ImageView questionImage = findViewById(R.id.M2);
        c.b.a.d_2.G(this)
                .l(R.drawable.X1).r1(questionImage);

        questionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPreferences.getQuizLink() != null) {
                    Appcontroller.openedExternally = true;
                    Intent builder = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    builder.putExtras(extras);
                    builder.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getResources().getColor(R.color.X));
                    builder.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    builder.setPackage("com.android.chrome");
                    builder.setData(Uri.parse(AppPreferences.getQuizLink()));
                    startActivity(builder, null);
                } else {
                    Toast.makeText(Purchase_Screen.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        if (AdManager.adRetryCount == AppPreferences.getQuizClickDialog()) {
            AdManager.adRetryCount = 0;
            AdManager.showInterstitialAd(this);
        } else AdManager.adRetryCount++;

    }



    @Override public void onDestroy() {
        super.onDestroy();

        billingClient.P();
    }

}
