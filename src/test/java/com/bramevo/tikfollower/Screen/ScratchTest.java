/*
 * Checks the scratch-card reward flow. A card tapped in the list opens its screen, is scratched
 * clean, and leads to an ad. Coins are credited only if the user stays away, or keeps the ad open,
 * longer than the time set in user(). The helpers share the cards list set by openList, so
 * openList must run before any card is tapped. Native graphics let the scratching erase real
 * pixels, and the main looper is idled or advanced by hand to move the clock.
 */
package com.bramevo.tikfollower.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.AppPreferences;
import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.ViewsTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** NATIVE graphics so that scratching really erases the card's pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest extends AppTest {

    /**
     * Set by openList and read by scratchCardInRow; it stays null until openList runs.
     */
    private RecyclerView cards;

    @Before
    public void user() {
        AdManager.promoOpenCount = 0;
        AppPreferences.setUserId("u1");
        // Sets the required ad time to 5 seconds, so waits of 6 pay and waits of 2 do not.
        AppPreferences.setAdsClickTime("5");
        server.setBalance("u1", 100);
    }

    private ActivityController<ScratchScreen> openList() throws Exception {
        ActivityController<ScratchScreen> list = Robolectric.buildActivity(ScratchScreen.class).setup();
        cards = list.get().findViewById(R.id.G5);
        return list;
    }

    /** Taps the card in the row, scratches it clean and returns its screen. */
    private ScratchCard scratchCardInRow(int row) throws Exception {
        // Waits until the row has been laid out, since its position is needed for the touch.
        waitUntil(() -> cards.getChildCount() > row);
        View card = cards.getChildAt(row);
        float x = card.getX() + card.getWidth() / 2f, y = card.getY() + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up event at the row's centre go through the RecyclerView's own touch
        // handling, as a real tap would.
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent open = nextStarted();
        assertTrue(started(open, ScratchCard.class));
        ScratchCard screen = Robolectric.buildActivity(ScratchCard.class, open).setup().get();
        screen.findViewById(R.id.c4).performClick();
        Dialog scratch = ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out before scratching begins.
        shadowOf(Looper.getMainLooper()).idle();
        // Scratching repeats until the dialog closes, which shows that the card has been cleared.
        ViewsTest.scratchRows(scratch.findViewById(R.id.b3), 280, () -> !scratch.isShowing());
        assertFalse(scratch.isShowing());
        return screen;
    }

    /** A card with a banner or native ad: the user taps the ad, leaves and comes back after the seconds given. */
    private void tapAdAndComeBackAfter(int row, int container, int seconds) throws Exception {
        scratchCardInRow(row);
        Intent adScreen = nextStarted();
        assertTrue(started(adScreen, ScratchAds.class));
        ActivityController<ScratchAds> ads = Robolectric.buildActivity(ScratchAds.class, adScreen).setup();
        ViewGroup ad = ads.get().findViewById(container);
        waitUntil(() -> ad.getChildCount() == 1);
        ad.getChildAt(0).performClick();
        // Pausing and stopping the ad screen stands for leaving the app; the looper then advances
        // the clock by the given seconds before resuming.
        ads.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        ads.restart().start().resume();
        // The ad screen finishes itself once the user is back, paid or not.
        waitUntil(() -> ads.get().isFinishing());
    }

    /** A card with an interstitial: the user taps the shown ad and closes it after the seconds given. */
    private ScratchCard tapInterstitialAndCloseAfter(int row, int seconds) throws Exception {
        ScratchCard card = scratchCardInRow(row);
        // A button in the dialog shown after scratching opens the interstitial.
        ShadowDialog.getLatestDialog().findViewById(R.id.Q7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapOnDialog("Ad");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        tapOnDialog("Close");
        return card;
    }

    @Test
    public void stayingOnACardsAdForTheTimeCreditsItsCoinsOnce() throws Exception {
        ActivityController<ScratchScreen> list = openList();
        // Card "2" pays 5 coins, so the balance goes from 100 to 105 on the server and locally.
        tapAdAndComeBackAfter(1, R.id.T3, 6);   // card "2", AdMob banner, 5 coins
        waitUntil(() -> server.adClicks("u1") == 1);
        assertEquals(105, server.balance("u1"));
        assertTrue(server.cardUsed("u1", "2"));
        assertEquals("105", AppPreferences.getDiamond());

        // Resuming reloads the list, and the used card drops out, leaving cards "1" and "3".
        list.pause().resume();                  // the used card has left the list
        waitUntil(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() == 2);
        assertEquals("3", ((TextView) cards.getChildAt(1).findViewById(R.id.y7)).getText().toString());
    }

    @Test
    public void interstitialCardsOfBothNetworksPayAfterTheWait() throws Exception {
        // Added as the fourth card, so it sits at row 3, after the three cards at rows 0 to 2.
        server.addScratchCard("4", "Facebook Card", "none", 4, "facebook", "Look at the ad.");
        openList();
        ScratchCard admob = tapInterstitialAndCloseAfter(2, 6);   // card "3", 3 coins
        waitUntil(() -> admob.isFinishing());
        assertEquals(103, server.balance("u1"));

        // 103 plus this card's 4 coins gives 107.
        ScratchCard facebook = tapInterstitialAndCloseAfter(3, 6);
        waitUntil(() -> facebook.isFinishing());
        assertEquals(107, server.balance("u1"));
        // Each interstitial click is counted once, two in all.
        waitUntil(() -> server.adClicks("u1") == 2);
        assertTrue(server.cardUsed("u1", "3") && server.cardUsed("u1", "4"));
    }

    @Test
    public void comingBackBeforeTheTimeGivesNoCoins() throws Exception {
        openList();
        // Two seconds falls short of the 5 required, so both cards refuse to pay.
        tapAdAndComeBackAfter(1, R.id.T3, 2);
        assertEquals("Sorry! Task is not completed.", ShadowToast.getTextOfLatestToast());

        ScratchCard card = tapInterstitialAndCloseAfter(2, 2);
        assertEquals("Your task is not completed, try again", ShadowToast.getTextOfLatestToast());
        // The card screen stays open, so the user can try the same card again.
        assertFalse(card.isFinishing());
        // Clicks are still counted even though no coins are paid.
        waitUntil(() -> server.adClicks("u1") == 2);
        assertEquals(100, server.balance("u1"));
        assertFalse(server.cardUsed("u1", "2") || server.cardUsed("u1", "3"));
    }

    @Test
    public void nativeAndBannerCardsOfBothNetworksPayAfterTheWait() throws Exception {
        server.addScratchCard("4", "Facebook Native", "native", 4, "facebook", "Look at the ad.");
        server.addScratchCard("5", "Facebook Banner", "banner", 2, "facebook", "Look at the ad.");
        openList();
        tapAdAndComeBackAfter(0, R.id.j2, 6);   // card "1", AdMob native, 10 coins
        tapAdAndComeBackAfter(3, R.id.j2, 6);
        tapAdAndComeBackAfter(4, R.id.T3, 6);
        waitUntil(() -> server.adClicks("u1") == 3);
        // 10 + 4 + 2 coins from cards "1", "4" and "5" turn 100 into 116.
        assertEquals(116, server.balance("u1"));
        assertTrue(server.cardUsed("u1", "1") && server.cardUsed("u1", "4") && server.cardUsed("u1", "5"));
    }
}
