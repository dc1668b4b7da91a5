/*
 * Drives the survey screen QueAnsEarnDiamonds against the test server. The setup stores a
 * signed-in user and the survey settings in AppPreferences the way the main screen would. One test
 * completes the survey wall and checks that the coins are credited on the server, shown on the
 * screen and confirmed in the reward dialog. The other starts with no network and checks that the
 * retry button of the offline dialog brings the survey offer back once a connection exists.
 */
package com.bramevo.tikfollower.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ads.AdManager;
import ads.AppPreferences;

import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class SurveyTest extends AppTest {

    @Before
    public void signedInUserWithTheServersSurveySettings() {
        // These are static fields, so they keep their values from one test to the next in the same
        // JVM, and each test resets them. Clearing surveyDialog matters because the wait in the
        // first test passes as soon as that field holds a showing dialog, and a dialog left from
        // an earlier test would pass it too early.
        AdManager.promoOpenCount = 1;
        QueAnsEarnDiamonds.surveyDialog = null;
        AppPreferences.setUserId("u1");
        // As the main screen's settings call stores them.
        AppPreferences.setQaCoin(String.valueOf(server.settings().get("Q&A_coin")));
        AppPreferences.setQaKey(String.valueOf(server.settings().get("Q&A_key")));
        AppPreferences.setQsKey(String.valueOf(server.settings().get("Q&S_key")));
    }

    @Test
    public void finishingTheSurveyWallCreditsTheSurveyCoins() throws Exception {
        QueAnsEarnDiamonds screen = Robolectric.buildActivity(QueAnsEarnDiamonds.class).setup().get();
        waitUntil(() -> screen.surveyContainer.getVisibility() == View.VISIBLE);
        // The 20 in this text is the Q&A_coin value that the setup copied from the server's
        // settings.
        assertEquals("Win 20 coins by completing a survey", text(screen, R.id.N7));
        assertEquals("Start", text(screen, R.id.v1));

        screen.findViewById(R.id.v1).performClick();
        // The stand-in reports the wall opened and dismissed at once; a user takes a while in
        // between: let the "opened" call come back first, as it would.
        while (ShadowLog.getLogsForTag("mPlacement123").stream().noneMatch(l -> l.msg.startsWith("showSurveyWall"))) {
            // Running one task at a time, rather than idling the looper, stops the loop as soon as
            // the opening of the wall is logged, before the queued dismissal can run.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Thread.sleep(1000);
        waitUntil(() -> QueAnsEarnDiamonds.surveyDialog != null && QueAnsEarnDiamonds.surveyDialog.isShowing());
        // 120 is the server's default starting balance of 100 plus the 20 Q&A_coin reward, and the
        // y7 text on the screen must show the same number.
        assertEquals(120, server.balance("u1"));
        assertEquals("120", text(screen, R.id.y7));
        TextView reward = QueAnsEarnDiamonds.surveyDialog.findViewById(R.id.J7);
        assertEquals("Your 20 coin added successfully", reward.getText().toString());
        // R2 in the reward dialog closes it and also finishes the survey screen.
        QueAnsEarnDiamonds.surveyDialog.findViewById(R.id.R2).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutNetworkRetryOffersTheWallOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that the same object can be put back before the
        // retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        QueAnsEarnDiamonds screen = Robolectric.buildActivity(QueAnsEarnDiamonds.class).setup().get();
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        // While offline, only the dialog is shown and the survey offer stays hidden.
        assertEquals(View.GONE, screen.surveyContainer.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The network is restored before the positive button is pressed, so the retry finds a
        // connection and loads the survey offer.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> screen.surveyContainer.getVisibility() == View.VISIBLE);
    }

    private static String text(QueAnsEarnDiamonds screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
