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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.AppPreferences;
import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.ViewsTest;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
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

    private RecyclerView cards;

    @Before
    public void user() {
        AdManager.adRetryCount = 0;
        AppPreferences.setUserId("u1");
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
        waitUntil(() -> cards.getChildCount() > row);
        View card = cards.getChildAt(row);
        float x = card.getX() + card.getWidth() / 2f, y = card.getY() + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent open = nextStarted();
        assertTrue(started(open, ScratchCard.class));
        ScratchCard screen = Robolectric.buildActivity(ScratchCard.class, open).setup().get();
        screen.findViewById(R.id.c4).performClick();
        Dialog scratch = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ViewsTest.scratchRows(scratch.findViewById(R.id.b3), 280, () -> !scratch.isShowing());
        assertFalse(scratch.isShowing());
        return screen;
    }

    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The stand-ins close an interstitial as soon as it shows: the test takes its listener to play the user. */
    @SuppressWarnings("unchecked")
    private static <T> T takeListener(Object ad, String name) throws Exception {
        Field f = ad.getClass().getDeclaredField(name);
        f.setAccessible(true);
        T listener = (T) f.get(ad);
        f.set(ad, null);
        return listener;
    }

    /** Banner card "2" (5 coins): the user taps the ad, and comes back after the seconds given. */
    private void tapBannerAndComeBackAfter(int seconds) throws Exception {
        scratchCardInRow(1);
        Intent adScreen = nextStarted();
        assertTrue(started(adScreen, ScratchAds.class));
        ActivityController<ScratchAds> ads = Robolectric.buildActivity(ScratchAds.class, adScreen).setup();
        LinearLayout banner = ads.get().findViewById(R.id.T3);
        waitUntil(() -> banner.getChildCount() == 1);
        ((AdListener) field(AdView.class, banner.getChildAt(0), "adListener")).onAdOpened();
        ads.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        ads.restart().start().resume();
        waitUntil(() -> ads.get().isFinishing());
    }

    /** Card "3" (3 coins, AdMob interstitial): the user taps the ad and closes it after the seconds given. */
    private ScratchCard tapInterstitialAndCloseAfter(int seconds) throws Exception {
        ScratchCard card = scratchCardInRow(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.Q7).performClick();
        AdListener ad = takeListener(field(ScratchCard.class, null, "admobInterstitial"), "adListener");
        shadowOf(Looper.getMainLooper()).idle();
        ad.onAdLoaded();
        ad.onAdOpened();
        ad.onAdClicked();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        ad.onAdClosed();
        return card;
    }

    @Test
    public void stayingOnACardsAdForTheTimeCreditsItsCoinsOnce() throws Exception {
        ActivityController<ScratchScreen> list = openList();
        tapBannerAndComeBackAfter(6);
        waitUntil(() -> server.adClicks("u1") == 1);
        assertEquals(105, server.balance("u1"));
        assertTrue(server.cardUsed("u1", "2"));
        assertEquals("105", AppPreferences.getDiamond());

        list.pause().resume();                  // the used card has left the list
        waitUntil(() -> cards.getAdapter().getItemCount() == 2 && cards.getChildCount() == 2);
        assertEquals("3", ((TextView) cards.getChildAt(1).findViewById(R.id.y7)).getText().toString());
    }

    @Test
    public void interstitialCardsOfBothNetworksPayAfterTheWait() throws Exception {
        server.addScratchCard("4", "Facebook Card", "none", 4, "facebook", "Look at the ad.");
        openList();
        ScratchCard admob = tapInterstitialAndCloseAfter(6);
        waitUntil(() -> admob.isFinishing());
        assertEquals(103, server.balance("u1"));

        ScratchCard facebook = scratchCardInRow(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.Q7).performClick();
        Ad ad = (Ad) field(ScratchCard.class, facebook, "facebookInterstitialAd");
        takeListener(ad, "listener");
        shadowOf(Looper.getMainLooper()).idle();
        facebook.facebookAdListener.onAdLoaded(ad);
        facebook.facebookAdListener.onInterstitialDisplayed(ad);
        facebook.facebookAdListener.onAdClicked(ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        facebook.facebookAdListener.onInterstitialDismissed(ad);
        waitUntil(() -> facebook.isFinishing());
        assertEquals(107, server.balance("u1"));
        waitUntil(() -> server.adClicks("u1") == 2);
        assertTrue(server.cardUsed("u1", "3") && server.cardUsed("u1", "4"));
    }

    @Test
    public void comingBackBeforeTheTimeGivesNoCoins() throws Exception {
        openList();
        tapBannerAndComeBackAfter(2);
        assertEquals("Sorry! Task is not completed.", ShadowToast.getTextOfLatestToast());

        ScratchCard card = tapInterstitialAndCloseAfter(2);
        assertEquals("Your task is not completed, try again", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
        waitUntil(() -> server.adClicks("u1") == 2);
        assertEquals(100, server.balance("u1"));
        assertFalse(server.cardUsed("u1", "2") || server.cardUsed("u1", "3"));
    }
}
