/*
 * Tests the main screen and the screens its menu and buttons open. Stored profile values show at
 * once, and fresh values from the site replace them once the paused background work runs. Every
 * button opens its screen, with the interstitial shown before the fourth tap. The menu, the
 * more-apps list and the exit question are checked, and a test that logs in end to end reads the
 * backend balance. Static ad state is reset before each test.
 */
package com.bramevo.tikfollower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.AppPreferences;

import com.bramevo.tikfollower.Fragment.EarnsFragment;
import com.bramevo.tikfollower.Fragment.FollowersFragment;
import com.bramevo.tikfollower.Fragment.LikesFragment;
import com.bramevo.tikfollower.Fragment.SharesFragment;
import com.bramevo.tikfollower.Fragment.ViewFragment;
import com.bramevo.tikfollower.Screen.ExitScreen;
import com.bramevo.tikfollower.Screen.MoreApp;
import com.bramevo.tikfollower.Screen.Privacy_Web;
import com.bramevo.tikfollower.Screen.Purchase_Screen;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MainScreenTest extends AppTest {

    @Before
    public void resetAds() {
        // The interstitials and the counter are static, so an ad loaded in one test would
        // otherwise change the next test's taps.
        AdManager.adCounter = 0;
        AdManager.fbInterstitialAd = null;
        AdManager.admobInterstitialAd = null;
    }

    @Test
    public void mainScreenShowsTheStoredProfileThenRefreshesItAndStoresTheSettings() throws Exception {
        String link = server.site().addProfile("anna.k", "6800123", "Anna K");
        server.site().addProfile("bob", "6800200", "Bob");
        server.site().follow("bob", "anna.k");
        AppPreferences.setUrl(link);
        AppPreferences.setUserId("6800123");
        AppPreferences.setNickName("Anna");
        AppPreferences.setUserName("anna.k");
        AppPreferences.setFollower("0");
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);

        // The background executor is paused, so only the stored preferences can be shown at this
        // point.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Anna", text(main, R.id.y7));
        assertEquals("@anna.k", text(main, R.id.b8));
        assertEquals("0", text(main, R.id.A7));
        background.runAll();
        // A7 changes from the stored "0" to "1" only after the fetch reads bob's follow of anna.k
        // from the site.
        waitUntil(() -> "1".equals(text(main, R.id.A7)));
        assertEquals("Anna K", text(main, R.id.y7));
        assertEquals("0", text(main, R.id.B7));
        // The avatar URL is built from the site host and the username, so it points at this test's
        // server.
        assertEquals(server.hostUrl() + "img/avatar/anna.k.png", AppPreferences.getProfileUrl());
        // The settings call runs on its own, so it gets a separate wait.
        waitUntil(() -> AppPreferences.getQaKey().equals("test-qa-key"));
        assertEquals("test-qs-key", AppPreferences.getQsKey());
        assertEquals("20", AppPreferences.getQaCoin());
    }

    @Test
    public void sixButtonsOpenTheirScreensAndEveryFourthTapOpensItFromTheInterstitial() throws Exception {
        // With the click limit at 3 and the counter reset to 0, the test expects only the fourth
        // tap (index 3) to go through the ad.
        AppPreferences.setAdsClick(3);
        AppPreferences.setShowAdsType("admob");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad is loaded before any tap, so the fourth tap finds it ready instead of opening the
        // screen directly.
        AdManager.loadAdmobInterstitial(main);
        waitUntil(() -> AdManager.admobInterstitialAd.isLoaded());
        int[] buttons = {R.id.w3, R.id.E3, R.id.p3, R.id.N3, R.id.v3, R.id.J3};
        Class<?>[] screens = {FollowersFragment.class, LikesFragment.class, ViewFragment.class,
                SharesFragment.class, EarnsFragment.class, Purchase_Screen.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // An array, so the lambda below can assign to it.
            Intent[] next = {nextStarted()};
            if (i == 3) {
                assertNull(next[0]);
                // The screen starts only after the ad is closed, so the test waits for it.
                tapOnDialog("Close");
                waitUntil(() -> (next[0] = nextStarted()) != null);
            }
            assertEquals(screens[i].getName(), next[0].getComponent().getClassName());
        }
    }

    @Test
    public void moreAppsShowsNoListWhenTheServerAnswersAnError() throws Exception {
        // Every request to the server now gets an error.
        server.setDown(true);
        MoreApp screen = Robolectric.buildActivity(MoreApp.class).setup().get();
        // The loading dialog closes once the request fails, which is the point where the adapter
        // would have been set.
        waitUntil(() -> !AdManager.loadingDialog.isShowing());
        assertNull(((RecyclerView) screen.findViewById(R.id.s4)).getAdapter());
    }

    @Test
    public void menuOpensMoreAppsAndPrivacyPolicyAndLogsOut() throws Exception {
        AppPreferences.setUserId("6800123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem positions 0, 1 and 2 map to MoreApp, Privacy_Web and log-out. Each check
        // removes its intent, so the next check reads the next screen.
        clickMenuItem(0);
        assertTrue(started(nextStarted(), MoreApp.class));
        clickMenuItem(1);
        assertTrue(started(nextStarted(), Privacy_Web.class));
        clickMenuItem(2);
        assertTrue(started(nextStarted(), Learn_Activty.class));
        // Log-out clears the stored id and finishes the main screen, as well as starting
        // Learn_Activty.
        assertEquals("", AppPreferences.getUserId());
        assertTrue(main.isFinishing());
    }

    @Test
    public void moreAppsListsTheOtherAppsFromTheBackendAndPrivacyShowsTheConfigLink() throws Exception {
        ActivityController<MoreApp> controller = Robolectric.buildActivity(MoreApp.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.s4);
        // The wait needs both list items and a view holder for row 0, because a row can be read
        // only after a layout pass.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Video Saver", ((TextView) row.itemView.findViewById(R.id.I7)).getText().toString());
        row.itemView.findViewById(R.id.j1).performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link is the server's host followed by the app's id, so this test's backend supplies
        // it.
        assertEquals(server.hostUrl() + "app?id=com.bramevo.videosaver", link.getDataString());
        // Going back from MoreApp leads to the exit question.
        controller.get().onBackPressed();
        assertTrue(started(nextStarted(), ExitScreen.class));

        // Privacy_Web loads whatever URL is stored in the preferences, so the test stores one on
        // this server.
        AppPreferences.setPrivacy(server.hostUrl() + "privacy");
        Privacy_Web privacy = Robolectric.buildActivity(Privacy_Web.class).setup().get();
        assertEquals(server.hostUrl() + "privacy", shadowOf((android.webkit.WebView) privacy.findViewById(R.id.p5)).getLastLoadedUrl());
    }

    @Test
    public void afterLogInTheMenuScreensShowTheBackendBalanceAndBackLeavesByMoreAppsAndTheExitQuestion() throws Exception {
        String link = server.site().addProfile("anna.k", "6800123", "Anna");
        // The balance is set only on the server, so the 260 shown later must have been fetched.
        server.setBalance("6800123", 260);
        Login_Screen login = openLogin("learn");
        ((EditText) login.findViewById(R.id.T1)).setText(link);
        login.findViewById(R.id.w2).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        // The main screen is built from the exact intent the log-in started, so any extras it
        // carries are used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitUntil(() -> "260".equals(AppPreferences.getDiamond()));
        main.findViewById(R.id.w3).performClick();
        FollowersFragment followers = Robolectric.buildActivity(FollowersFragment.class, nextStarted()).setup().get();
        // The followers screen shows the synced balance at y7.
        assertEquals("260", text(followers, R.id.y7));

        // Back from the main screen goes to MoreApp, and back from there goes to ExitScreen.
        main.onBackPressed();
        Intent more = nextStarted();
        assertTrue(started(more, MoreApp.class));
        Robolectric.buildActivity(MoreApp.class, more).setup().get().onBackPressed();
        Intent question = nextStarted();
        assertTrue(started(question, ExitScreen.class));
        ExitScreen exit = Robolectric.buildActivity(ExitScreen.class, question).setup().get();
        exit.findViewById(R.id.exit_no).performClick();
        Intent back = nextStarted();
        assertTrue(started(back, MainActivity.class));
        // Only the CLEAR_TOP bit is compared, so other flags on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(exit.isFinishing());
        // A second ExitScreen from the same intent checks the other answer, which must also finish
        // the screen.
        exit = Robolectric.buildActivity(ExitScreen.class, question).setup().get();
        exit.findViewById(R.id.exit_yes).performClick();
        assertTrue(exit.isFinishing());
    }

    private void clickMenuItem(int position) throws Exception {
        // openMenu is static and shows a dialog; the latest dialog is taken to be that menu.
        MainActivity.openMenu();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // The list's rows exist only after layout, so the test waits until all three are there
        // before clicking.
        waitUntil(() -> items.getChildCount() == 3);
        // The position is also passed as the item id.
        items.performItemClick(items.getChildAt(position), position, position);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view isn't a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
