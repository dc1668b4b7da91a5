/*
 * Tests the earn screen for user u1 holding 100 diamonds. Each tile must start its own screen, and
 * a user who skipped log-in is sent to the log-in screen. The rate tile opens the store, then
 * after a timer credits the reward on the server and on screen. A third test closes the screen
 * before the timer ends and checks that no dialog appears.
 */
package com.bramevo.tikfollower.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import ads.AdManager;
import ads.AppPreferences;

import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.DoComment;
import com.bramevo.tikfollower.Screen.DoFollowing;
import com.bramevo.tikfollower.Screen.DoLike;
import com.bramevo.tikfollower.Screen.DoShare;
import com.bramevo.tikfollower.Screen.Purchase_Screen;
import com.bramevo.tikfollower.Screen.QueAnsEarnDiamonds;
import com.bramevo.tikfollower.Screen.ScratchScreen;
import com.bramevo.tikfollower.Screen.WatchVideo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The earn screen: the balance, the tiles to the earn screens, the log-in gate and the rate reward. */
public class EarnsFragmentTest extends AppTest {

    @Before
    public void signedInUser() {
        // The ad and promo counters are static, so they are zeroed here to keep one test's taps
        // from changing the ads the next test sees.
        AdManager.adCounter = 0;
        AppPreferences.setAdsClick(1000);       // no interstitial between the taps
        AdManager.promoOpenCount = 0;
        AppPreferences.setQuizClickDialog(1000);
        AppPreferences.setUserId("u1");
        AppPreferences.setDiamond("100");
    }

    @Test
    public void tilesOpenTheEarnScreensAndAGuestIsSentToLogIn() throws Exception {
        EarnsFragment screen = Robolectric.buildActivity(EarnsFragment.class).setup().get();
        assertEquals("100", screen.coinsView.getText().toString());
        // The two arrays are paired by index: tapping tiles[i] must start screens[i].
        int[] tiles = {R.id.S3, R.id.t3, R.id.s3, R.id.r3, R.id.u3, R.id.M3, R.id.K3, R.id.d4};
        Class<?>[] screens = {WatchVideo.class, DoLike.class, DoFollowing.class, DoComment.class, DoShare.class,
                ScratchScreen.class, Purchase_Screen.class, QueAnsEarnDiamonds.class};
        for (int i = 0; i < tiles.length; i++) {
            screen.findViewById(tiles[i]).performClick();
            Intent[] next = new Intent[1];
            // The intent is stored inside the condition because nextStarted() removes it from the
            // queue.
            waitUntil(() -> (next[0] = nextStarted()) != null);
            assertEquals(screens[i].getName(), next[0].getComponent().getClassName());
        }

        // Once skip-login is set, tapping likeLayout must start Login_Screen with Types "skip"
        // instead of an earn screen.
        AppPreferences.setSkipLogin(true);
        screen.likeLayout.performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertTrue(started(next[0], Login_Screen.class));
        assertEquals("skip", next[0].getStringExtra("Types"));
    }

    @Test
    public void rateTileOpensTheStoreAndAfterItsTimerShowsTheRewardedBalance() throws Exception {
        EarnsFragment screen = Robolectric.buildActivity(EarnsFragment.class).setup().get();
        screen.rateLayout.performClick();
        // Read without waiting, since the store intent is started during the click itself.
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.bramevo.tikfollower"));

        // Waiting on the shown text covers both the timer and the reward call. The balance of 100
        // must read 150, and the server's balance must match.
        waitUntil(() -> "150".equals(screen.coinsView.getText().toString()));
        assertEquals(150, server.balance("u1"));
        assertEquals(View.GONE, screen.rateLayout.getVisibility());
    }

    @Test
    public void leavingTheScreenBeforeTheRateTimerEndsShowsNothingOnTheClosedScreen() {
        ActivityController<EarnsFragment> controller = Robolectric.buildActivity(EarnsFragment.class).setup();
        controller.get().rateLayout.performClick();
        // Closing the activity while the rate timer is still pending is the case under test.
        controller.pause().stop().destroy();
        Dialog last = ShadowDialog.getLatestDialog();
        // Moving the looper 11 s forward lets any pending timer fire. A dialog shown on the closed
        // screen would replace the latest dialog and fail assertSame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
