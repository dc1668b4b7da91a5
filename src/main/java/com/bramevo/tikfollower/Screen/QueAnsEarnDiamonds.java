/*
 * Offers a survey wall that pays diamonds and credits the user through the server at two points of
 * the survey flow. onResume calls initSurveyWall, which configures TapResearch with stored keys
 * and the user id. When the placement is ready it is kept in surveyPlacement, and the survey
 * container is shown or hidden. Tapping Start opens the wall: opening credits type "1", and
 * dismissing credits type "2" when the placement reports a positive minimum survey length. The
 * type "2" reply opens a non-cancelable reward dialog whose button leaves the screen, and without
 * network an alert offers to retry or close the app.
 */
package com.bramevo.tikfollower.Screen;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;
import ads.AppPreferences;
import app.api.response.QuizCoinResponse;

import com.tapr.sdk.PlacementListener;
import com.tapr.sdk.SurveyListener;
import com.tapr.sdk.TRPlacement;
import com.tapr.sdk.TapResearch;
import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.R;

import retrofit2.Callback;
import retrofit2.Response;

public class QueAnsEarnDiamonds extends AppCompatActivity {


    public TextView coinsText;
    public ImageView backButton;
    private TextView rewardText;
    private TextView startSurveyButton;
    public LinearLayout surveyContainer;


    /**
     * Static so it is reachable beyond a single instance; onDestroy dismisses and clears it.
     */
    public static Dialog surveyDialog;



    public boolean surveyStarted = false;

    /**
     * Stays null until onPlacementReady delivers a placement whose code is not -1, and is replaced
     * each time initSurveyWall succeeds on resume.
     */
    private TRPlacement surveyPlacement;



    // type "2" also shows the reward dialog on success
    private void creditSurveyReward(final String type) {
        // Sends the user id and the step type to updateQuizCoin while the loading dialog shows. A
        // successful reply with a non-null result overwrites the stored balance with the returned
        // coin value and refreshes the header. A null result, a non-2xx reply or a network failure
        // only shows a toast.
        AdManager.showLoadingDialog(this);
        Appcontroller.getInstance().getApiService().updateQuizCoin(AppPreferences.getUserId(), type).enqueue(new Callback<QuizCoinResponse>() {
            @Override public void onFailure(retrofit2.Call<QuizCoinResponse> call, Throwable t) {

                AdManager.dismissLoadingDialog();
                Toast.makeText(QueAnsEarnDiamonds.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(retrofit2.Call<QuizCoinResponse> call, Response<QuizCoinResponse> response) {
                AdManager.dismissLoadingDialog();
                if (response.isSuccessful()) {
                    if (response.body().getResult() != null) {
                        AppPreferences.setDiamond(response.body().getResult().getCoin());
                        coinsText.setText(AppPreferences.getDiamond());
                        if (type.equals("2")) showRewardDialog();
                    } else {
                        Toast.makeText(QueAnsEarnDiamonds.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(QueAnsEarnDiamonds.this, ""+response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Wires views and listeners but leaves survey setup to onResume, which runs after onCreate and
     * again on every return to this screen.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.c0);
        coinsText = findViewById(R.id.y7);
        backButton = findViewById(R.id.S0);
        coinsText.setText(AppPreferences.getDiamond());
        rewardText = findViewById(R.id.N7);
        startSurveyButton = findViewById(R.id.v1);
        surveyContainer = findViewById(R.id.X3);


        // Initial reward text; initSurveyWall rewrites it once the placement reports whether the
        // wall is available.
        rewardText.setText("Win " + AppPreferences.getQaCoin() + " coins by completing a survey");


            startSurveyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    surveyStarted = true;
                    // Relies on surveyPlacement already having been set by initSurveyWall; the
                    // wall's two callbacks drive both credit requests.
                    surveyPlacement.showSurveyWall(new SurveyListener() {
                        @Override
                        public void onSurveyWallOpened() {
                            //first-step
                            Log.e("mPlacement123", "showSurveyWall = "+surveyPlacement);
                            // The first credit is requested as soon as the wall opens, before any
                            // survey is taken.
                            creditSurveyReward("1");

                        }

                        @Override
                        public void onSurveyWallDismissed() {
                            //second-step
                            Log.e("mPlacement123", "getMinPayoutInCurrency = "+surveyPlacement.getMinPayoutInCurrency());
                            Log.e("mPlacement123", "onSurveyWallDismissed getMinSurveyLength = "+surveyPlacement.getMinSurveyLength());

                            // A minimum survey length above zero is the only check before the type
                            // "2" credit; zero or less shows the not-completed toast instead.
                            if (surveyPlacement.getMinSurveyLength() > 0) {
                                creditSurveyReward("2");
                            } else {
                                Log.e("mPlacement123", "task is not completed "+ surveyPlacement);
                                Toast.makeText(QueAnsEarnDiamonds.this, "Task is not completed", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                }
            });



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LinearLayout nativeLayout = findViewById(R.id.U3);
        LinearLayout layoutBelow = findViewById(R.id.V3);
        // Fills the native ad slot, passing both layout containers to AdManager.
        AdManager.showNativeAd(this, layoutBelow, nativeLayout);
        final ImageView questionImage = findViewById(R.id.M2);
        com.bumptech.glide.Glide.with(this)
                .load(R.drawable.X1).into(questionImage);
        questionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        Toast.makeText(QueAnsEarnDiamonds.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(QueAnsEarnDiamonds.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });



        // Uses the same static counter as the purchase screen, so opening either screen moves it
        // toward the shared threshold.
        if (AdManager.promoOpenCount == AppPreferences.getQuizClickDialog()) {
            AdManager.promoOpenCount = 0;
            AdManager.showPromoDialog(this);
        } else AdManager.promoOpenCount++;
    }



    /**
     * Without network it shows the retry dialog instead. With network it configures the
     * TapResearch SDK with the QA key, tags it with the user id, and asks for the placement under
     * the QS key. The placement's availability then decides what the container and reward text
     * show.
     */
    private void initSurveyWall() {
        if (AdManager.isNetworkAvailable(this)) {

            Log.d("mPlacement123","start check");
            TapResearch.configure(AppPreferences.getQaKey(), QueAnsEarnDiamonds.this);

            String uniqueIdentifier = AppPreferences.getUserId();
            TapResearch.getInstance().setUniqueUserIdentifier(uniqueIdentifier);


            Log.d("mPlacement123","getQS_key = "+AppPreferences.getQsKey());
            // Initialize a placement

            TapResearch.getInstance().initPlacement(AppPreferences.getQsKey(), new PlacementListener() {
                    @Override
                    public void onPlacementReady(TRPlacement placement) {

                        // A placement code of -1 is only logged, leaving surveyPlacement, the
                        // container and the text unchanged.
                        if(placement.getPlacementCode() != -1)
                        {
                            surveyPlacement = placement;
                            // An available wall shows the container with a Start button. Otherwise
                            // the container is hidden and the reward text switches to string w1.
                            if (surveyPlacement.isSurveyWallAvailable()) {
                                Log.d("mPlacement123","isSurveyWallAvailable = ");

                                surveyContainer.setVisibility(View.VISIBLE);
                                startSurveyButton.setText("Start");
                                rewardText.setText("Win " + AppPreferences.getQaCoin() + " coins by completing a survey");
                            } else {

                                Log.d("mPlacement123","isSurveyWallAvailable not msg= "+placement.getPlacementErrorMessage());
                                rewardText.setText(getString(R.string.w1));
                                surveyContainer.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            Log.d("mPlacement123","PLACEMENT_CODE_SDK_NOT_READY not = ");
                        }
                    }
            });



        } else {
            try {
                String title = getResources().getString(R.string.N);
                String msg = getResources().getString(R.string.v0);
                String buttonText = "Retry";

                showErrorDialog(title, msg, buttonText);
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Retry re-runs initSurveyWall, which shows this dialog again while the network is still down.
     * No calls finishAffinity, closing this activity and those below it in the task.
     */
    private void showErrorDialog(String title, String msg, String buttonText) {
        new androidx.appcompat.app.AlertDialog.Builder(QueAnsEarnDiamonds.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initSurveyWall();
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
     * Builds the reward dialog in the static surveyDialog from layout E0 with a transparent
     * background and cancelling turned off, so the okay button is the only way out.
     */
    private void showRewardDialog() {
        surveyDialog = new Dialog(QueAnsEarnDiamonds.this);
        surveyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View convertView = surveyDialog.getLayoutInflater().inflate(R.layout.E0, null);
        surveyDialog.setContentView(convertView);
        surveyDialog.setCancelable(false);
        surveyDialog.setCanceledOnTouchOutside(false);

        TextView okayButton = surveyDialog.findViewById(R.id.R2);
        TextView coinText = surveyDialog.findViewById(R.id.J7);
        coinText.setText("Your " + AppPreferences.getQaCoin() + " coin added successfully");


        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyDialog.dismiss();
                // Points AdManager.interstitialContext at this screen just before leaving it
                // through onBackPressed.
                AdManager.interstitialContext = QueAnsEarnDiamonds.this;
                onBackPressed();

            }
        });
        surveyDialog.show();

    }


    /**
     * Re-initializes the survey wall on every resume, so returning from the wall or from the
     * browser fetches a fresh placement.
     */
    public void onResume() {
        super.onResume();

        Log.d("Pollfish","onResume() ");
        initSurveyWall();

    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Dismisses and clears the static dialog before the activity goes away.
        if (surveyDialog != null) surveyDialog.dismiss();
        surveyDialog = null;
        super.onDestroy();
    }


}
