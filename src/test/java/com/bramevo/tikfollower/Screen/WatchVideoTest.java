/*
 * Exercises the reward-video screen WatchVideo. A tap plays the reward ad, the server credits
 * video_coin (10) to the user's 100 coins and starts a wait of video_wait (300 seconds). During
 * that wait the screen hides its button and counts down. The server keeps the wait per user, so a
 * freshly opened screen reads it back, and endVideoWait lets a test skip it. Each test sets the
 * balance to 100 so that the sums are exact.
 */
package com.bramevo.tikfollower.Screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ads.AdManager;
import ads.AppPreferences;
import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WatchVideoTest extends AppTest {

    @Before
    public void user() {
        AdManager.promoOpenCount = 0;
        AppPreferences.setUserId("u1");
        server.setBalance("u1", 100);
    }

    @Test
    public void watchingTheRewardAdCreditsCoinsThenTheServersWaitRuns() throws Exception {
        WatchVideo screen = Robolectric.buildActivity(WatchVideo.class).setup().get();
        View button = screen.findViewById(R.id.reward_button);
        waitUntil(() -> button.getVisibility() == View.VISIBLE);

        button.performClick();
        TextView timer = screen.findViewById(R.id.timer_text);
        // A 300-second wait reads 04:5x only during its first ten seconds, so this prefix shows
        // that the countdown has started from the server's wait.
        waitUntil(() -> timer.getText().toString().startsWith("04:5"));
        assertEquals(110, server.balance("u1"));
        assertEquals("110", ((TextView) screen.findViewById(R.id.diamond_text)).getText().toString());
        // The button stays hidden for as long as the countdown runs.
        assertEquals(View.GONE, button.getVisibility());

        // Waiting: a new visit shows the server's wait, and a tap gives nothing.
        WatchVideo again = Robolectric.buildActivity(WatchVideo.class).setup().get();
        TextView againTimer = again.findViewById(R.id.timer_text);
        waitUntil(() -> againTimer.getText().toString().startsWith("04:5"));
        again.findViewById(R.id.reward_button).performClick();
        // Two seconds of looper time give the tap's work a chance to finish. The balance staying
        // at 110 shows that no second reward was paid during the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(110, server.balance("u1"));

        // When the wait is over the button comes back.
        server.endVideoWait("u1");
        // With the server's wait ended, five minutes of looper time run the first screen's
        // countdown out, and that screen's button must come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFacebookAndUnityRewardTypesPayToo() throws Exception {
        for (String network : new String[]{"fb", "unity"}) {
            // show_reward_video selects the ad network that the screen uses. The wait is ended
            // first so that every pass starts with the button shown.
            server.settings().put("show_reward_video", network);
            server.endVideoWait("u1");
            int before = server.balance("u1");
            WatchVideo screen = Robolectric.buildActivity(WatchVideo.class).setup().get();
            View button = screen.findViewById(R.id.reward_button);
            waitUntil(() -> button.getVisibility() == View.VISIBLE);
            button.performClick();
            if (network.equals("fb")) {
                // With fb, the ad is a dialog that must be closed before the reward is paid.
                tapOnDialog("Close");                // the user closes the shown ad
            }
            waitUntil(() -> screen.timerRunning);
            // The network name is the failure message, so a failure tells which pass paid nothing.
            assertEquals(network, before + 10, server.balance("u1"));
        }
    }

    @Test
    public void theCountdownEndsWithItsScreen() throws Exception {
        ActivityController<WatchVideo> c = Robolectric.buildActivity(WatchVideo.class).setup();
        View button = c.get().findViewById(R.id.reward_button);
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        waitUntil(() -> c.get().timerRunning);

        // The screen is destroyed while its countdown runs. The button staying GONE after the wait
        // has ended and five minutes have passed shows that the destroyed screen's countdown did
        // not run on and change its views.
        c.pause().stop().destroy();     // e.g. the screen is turned
        server.endVideoWait("u1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(View.GONE, button.getVisibility());
    }
}
