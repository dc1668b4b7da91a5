/*
 * Robolectric tests of AdManager's statics, driven through real screens. freshAds resets the
 * counters, cached ads, promo state and the external-link flag before each test, because AdManager
 * keeps them in static fields that would otherwise carry from one test into the next. idle drains
 * the main looper so posted ad callbacks have run before the assertions. The inherited nextStarted
 * and started helpers check which screen an action opened.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Fragment.EarnsFragment;
import com.bramevo.tikfollower.Native_Full_Screen_Show;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.ScratchScreen;
import com.bramevo.tikfollower.Screen.WatchVideo;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdManagerTest extends AppTest {

    @Before
    public void freshAds() {
        AdManager.adCounter = 0;
        AdManager.promoOpenCount = 0;
        AdManager.fbInterstitialAd = null;
        AdManager.admobInterstitialAd = null;
        AdManager.adViewNativeAd = null;
        AdManager.nativeAd = null;
        AdManager.admobNativeAd = null;
        AdManager.promoImageUrls = null;
        AdManager.promoDialog = null;
        Appcontroller.externalLinkOpened = false;
        AppPreferences.setUserId("u1");
        AppPreferences.setShowAdsType("admob");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyThirdTapShowsAnInterstitialAndTheScreenOpensWhenItCloses() {
        // With adsClick 2, the loop below asserts that taps one and two open WatchVideo at once
        // and tap three shows an interstitial instead.
        AppPreferences.setAdsClick(2);
        for (String network : new String[]{"admob", "fb"}) {
            AppPreferences.setShowAdsType(network);
            EarnsFragment earn = Robolectric.buildActivity(EarnsFragment.class).setup().get();
            if (network.equals("fb")) {              // as the splash does
                AdManager.loadFbInterstitial(earn);
            } else {
                AdManager.loadAdmobInterstitial(earn);
            }
            idle();
            View watchVideo = earn.findViewById(R.id.S3);
            for (int tap = 0; tap < 2; tap++) {
                watchVideo.performClick();
                assertTrue(started(nextStarted(), WatchVideo.class));
            }
            watchVideo.performClick();
            idle();
            assertNull(network, nextStarted());      // the ad is on screen until the user closes it
            // Closing the ad is what starts WatchVideo, and the counter is back at 0, so each
            // network goes through the same three-tap cycle.
            tapOnDialog("Close");
            assertTrue(network, started(nextStarted(), WatchVideo.class));
            assertEquals(0, AdManager.adCounter);
        }
        // After the loop, a loaded fb interstitial is expected even though the earlier one was
        // shown and closed.
        assertTrue(AdManager.fbInterstitialAd.isAdLoaded());
    }

    @Test
    public void fullScreenNativeModeShowsTheAdScreenAndGoesOnWhenItIsClosed() {
        // In "native" mode the click goes through Native_Full_Screen_Show first, and ScratchScreen
        // opens only once the ad is closed.
        AppPreferences.setNativeFullScreen("native");
        EarnsFragment earn = Robolectric.buildActivity(EarnsFragment.class).setup().get();
        AdManager.loadAdmobNativeAdView(earn);   // as the splash does
        idle();
        earn.findViewById(R.id.M3).performClick();
        Intent adScreen = nextStarted();
        assertTrue(started(adScreen, Native_Full_Screen_Show.class));
        // The ad screen is built from the very intent that was started, so it runs as it would
        // when launched normally.
        Native_Full_Screen_Show ad = Robolectric.buildActivity(Native_Full_Screen_Show.class, adScreen).setup().get();
        LinearLayout frame = ad.findViewById(R.id.native_full_screen_ad);
        // The frame is expected to hold the cached native ad view, recognised by its "Ad" label
        // text.
        assertEquals("Ad", ((TextView) frame.findViewById(R.id.E0)).getText().toString());
        assertNull(nextStarted());
        ad.findViewById(R.id.native_full_screen_close).performClick();
        assertTrue(started(nextStarted(), ScratchScreen.class));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void everyThirdScreenShowsThePromoWhoseTapOpensTheQuiz() {
        // With quizClickDialog 2, the first two WatchVideo screens show no promo and the third
        // does, as the assertions below check.
        AppPreferences.setQuizClickDialog(2);
        AppPreferences.setShowQureka("true");
        AppPreferences.setQuizLink(server.hostUrl() + "quiz");
        AdManager.promoImageUrls = new String[]{"quiz1.png", "quiz2.png"};
        for (int screen = 0; screen < 2; screen++) {
            Robolectric.buildActivity(WatchVideo.class).setup();
            assertTrue(AdManager.promoDialog == null || !AdManager.promoDialog.isShowing());
        }
        Robolectric.buildActivity(WatchVideo.class).setup();
        assertTrue(AdManager.promoDialog.isShowing());
        // promoOpenCount is back at 0 once the promo shows, starting the next three-screen cycle.
        assertEquals(0, AdManager.promoOpenCount);

        AdManager.promoDialog.findViewById(R.id.I2).performClick();
        Intent quiz = nextStarted();
        assertEquals(Intent.ACTION_VIEW, quiz.getAction());
        assertEquals(server.hostUrl() + "quiz", quiz.getDataString());
        // Tapping the promo sets externalLinkOpened, so Appcontroller skips the app-open ad when
        // the user comes back from the quiz.
        assertTrue(Appcontroller.externalLinkOpened);

        AdManager.promoImageUrls = null;          // no images from the server: no empty promo
        // Three screens complete a full cycle, yet the dialog stays hidden because there are no
        // images.
        for (int screen = 0; screen < 3; screen++) {
            Robolectric.buildActivity(WatchVideo.class).setup();
        }
        assertFalse(AdManager.promoDialog.isShowing());
    }

    @Test
    public void bannersAndNativeAdsFillTheirContainersOnEitherNetwork() {
        for (String network : new String[]{"admob", "fb"}) {
            AppPreferences.setShowAdsType(network);
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            // Cached native ads are cleared for each network so the first showNativeAd has to load
            // one.
            AdManager.nativeAd = null;
            AdManager.admobNativeAd = null;
            LinearLayout banner = new LinearLayout(screen), nativeFrame = new LinearLayout(screen), placeholder = new LinearLayout(screen);
            TextView bannerText = new TextView(screen);
            AdManager.showBanner(screen, banner, bannerText);
            AdManager.showNativeAd(screen, nativeFrame, placeholder);   // nothing cached yet: loads one
            idle();
            // After loading, the banner's placeholder text is hidden on both networks, but only
            // admob puts an AdView as the banner's first child.
            assertEquals(network, View.GONE, bannerText.getVisibility());
            assertEquals(network.equals("admob"), banner.getChildAt(0) instanceof AdView);
            // The first call leaves the frame hidden while it loads; the second, with an ad now
            // cached, shows it with exactly one child view.
            assertEquals(View.GONE, nativeFrame.getVisibility());

            AdManager.showNativeAd(screen, nativeFrame, placeholder);
            assertEquals(View.VISIBLE, nativeFrame.getVisibility());
            assertEquals(1, nativeFrame.getChildCount());
        }
    }

    @Test
    public void theLoadingDialogsShowOneAtATimeAndClose() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.showLoadingDialog(screen);
        Dialog loading = AdManager.loadingDialog;
        assertTrue(loading.isShowing() && AdManager.loadingIndicator != null);
        // showProgressDialog replaces the loading dialog in the same field rather than stacking a
        // second one, so dismissLoadingDialog closes the one now shown.
        AdManager.showProgressDialog(screen);
        assertFalse(loading.isShowing());
        assertTrue(AdManager.loadingDialog.isShowing());
        AdManager.dismissLoadingDialog();
        assertFalse(AdManager.loadingDialog.isShowing());
    }
}
