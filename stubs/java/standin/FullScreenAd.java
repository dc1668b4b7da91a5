// Stand-in helper (no SDK class) for the interstitial stand-ins of Google Mobile Ads and Audience
// Network: the plain full-screen ad. It is a dialog over the activity in front with a "Close"
// button and the word "Ad"; a tap on the ad runs the ad's click report, and closing it (the button
// or back) runs its close report. watch, called when an ad loads, takes the ad's Context as the
// activity in front and follows the app's activities from then on: an ad loaded on the splash
// screen shows later over the screen in front.
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FullScreenAd {

    private static Application watched;
    private static Activity front;

    private FullScreenAd() {
    }

    public static void watch(Context context) {
        if (context instanceof Activity) {
            front = (Activity) context;
        }
        Application application = (Application) context.getApplicationContext();
        if (application == watched) {
            return;
        }
        watched = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                front = activity;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void show(final Runnable onClick, final Runnable onClose) {
        // A dialog over the front activity, where the real interstitials open an activity of their
        // own; so here the front activity is not paused or stopped while the ad shows, and no
        // lifecycle change marks its opening or closing.
        final Dialog dialog = new Dialog(front, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Context themed = dialog.getContext();
        LinearLayout screen = new LinearLayout(themed);
        screen.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(themed);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView ad = new TextView(themed);
        ad.setText("Ad");
        ad.setTextSize(48);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.run();
            }
        });
        screen.addView(close);
        screen.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        dialog.setContentView(screen);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onClose.run();
            }
        });
        dialog.show();
    }
}
