/*
 * Checks how the four "get" menus sell followers, likes, comments and shares for diamonds. Each
 * flow goes from a menu option to a plan list, then, for videos, to a confirm screen that takes a
 * pasted link. The order is confirm dialog, then a request recorded on the server, the new
 * balance, and a success dialog leading to ShareAppScreen. Other tests cover guests, balances too
 * short locally or on the server, bad links, and a promo that cannot open. The static text helpers
 * here are also used by MyListTest.
 */
package com.bramevo.tikfollower.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.AppPreferences;
import backend.BackendServer;

import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.Fragment.FollowersFragment;
import com.bramevo.tikfollower.Fragment.LikesFragment;
import com.bramevo.tikfollower.Fragment.SharesFragment;
import com.bramevo.tikfollower.Fragment.ViewFragment;
import com.bramevo.tikfollower.Screen.GetComments.ConfirmComment;
import com.bramevo.tikfollower.Screen.GetComments.GetComments_Screen;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.GetFollowers.GetFollowersScreen;
import com.bramevo.tikfollower.Screen.GetLikes.ConfirmLike;
import com.bramevo.tikfollower.Screen.GetLikes.GetLikesScreen;
import com.bramevo.tikfollower.Screen.GetLikes.ShareAppScreen;
import com.bramevo.tikfollower.Screen.GetShare.ConfirmShare;
import com.bramevo.tikfollower.Screen.GetShare.GetShareScreen;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@SuppressWarnings("unchecked")
public class RequestTest extends AppTest {

    /**
     * Clears the ad counters and cached interstitials so no ad shows between taps, and gives u1
     * 100 diamonds both locally and on the server.
     */
    @Before
    public void signedInUser() {
        AdManager.adCounter = 0;
        AppPreferences.setAdsClick(1000);       // no interstitial between the taps
        AdManager.promoOpenCount = 0;
        AdManager.interstitialContext = null;
        AdManager.fbInterstitialAd = null;
        AdManager.admobInterstitialAd = null;
        server.site().addProfile("maker", "u1", "Maker");
        server.setBalance("u1", 100);
        AppPreferences.setUserId("u1");
        AppPreferences.setDiamond("100");
    }

    @Test
    public void followersAreBoughtFromTheMenuAndTheShareScreenFollows() throws Exception {
        FollowersFragment menu = Robolectric.buildActivity(FollowersFragment.class).setup().get();
        assertEquals("100", text(menu, R.id.y7));
        menu.findViewById(R.id.A3).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertTrue(started(next[0], GetFollowersScreen.class));

        GetFollowersScreen plans = Robolectric.buildActivity(GetFollowersScreen.class, next[0]).setup().get();
        RecyclerView list = plans.findViewById(R.id.followers_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Row 1 is the 25-follower plan; its price of 90 takes the balance from 100 to the 10
        // awaited below.
        tapRow(list, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to get 25 followers?", text(confirm.getWindow().getDecorView(), R.id.dialog_message));
        confirm.findViewById(R.id.dialog_yes_button).performClick();
        waitUntil(() -> server.balance("u1") == 10 && "10".equals(text(plans, R.id.diamond_count)));
        BackendServer.Request r = server.requests().get(0);
        // Kind, quantity and price are joined into one string so a single assertion shows every
        // mismatch at once.
        assertEquals(BackendServer.FOLLOWER + " 25 90", r.kind + " " + r.quantity + " " + r.price);
        // The yes click replaces the confirm dialog with a success dialog; its OK is what opens
        // ShareAppScreen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertTrue(started(next[0], ShareAppScreen.class));

        ShareAppScreen share = Robolectric.buildActivity(ShareAppScreen.class, next[0]).setup().get();
        share.findViewById(R.id.share_button).performClick();
        // The share button starts a chooser, so the shared text sits in the intent wrapped under
        // EXTRA_INTENT.
        Intent sent = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.bramevo.tikfollower"));
    }

    @Test
    public void likesViewsAndSharesAreBoughtForAPastedVideoLink() throws Exception {
        // menu, its "get" option, plan screen, its list, confirm screen, link field, paste, submit,
        // confirm dialog's yes, success dialog's OK, balance view, kind, new server balance, plans of the kind
        Object[][] jobs = {
                {LikesFragment.class, R.id.B3, GetLikesScreen.class, R.id.D5, ConfirmLike.class, R.id.edit_text,
                        R.id.clear_edit, R.id.get_like, R.id.dialog_confirm, R.id.dialog_ok, R.id.confirm_like_coin,
                        BackendServer.LIKE, 55, 4},
                {ViewFragment.class, R.id.z3, GetComments_Screen.class, R.id.B5, ConfirmComment.class, R.id.V1,
                        R.id.I3, R.id.P3, R.id.d8, R.id.R2, R.id.y7, BackendServer.COMMENT, 30, 3},
                {SharesFragment.class, R.id.C3, GetShareScreen.class, R.id.E5, ConfirmShare.class, R.id.V1,
                        R.id.I3, R.id.P3, R.id.d8, R.id.R2, R.id.y7, BackendServer.SHARE, 55, 3}};
        // One video serves all three jobs; the server and local balances are reset to 100 each
        // time round the loop.
        String video = server.site().addVideo("maker", "7001");
        for (Object[] job : jobs) {
            server.setBalance("u1", 100);
            AppPreferences.setDiamond("100");
            Activity menu = Robolectric.buildActivity((Class<Activity>) job[0]).setup().get();
            assertEquals("100", text(menu, R.id.y7));
            menu.findViewById((int) job[1]).performClick();
            Intent[] next = new Intent[1];
            waitUntil(() -> (next[0] = nextStarted()) != null);
            assertTrue(started(next[0], (Class<Activity>) job[2]));
            Activity plans = Robolectric.buildActivity((Class<Activity>) job[2], next[0]).setup().get();
            RecyclerView list = plans.findViewById((int) job[3]);
            // Plan screens differ in row count, four for likes and three for the others, so the
            // count comes from the row.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == (int) job[13]);
            tapRow(list, 1);
            waitUntil(() -> (next[0] = nextStarted()) != null);
            assertTrue(started(next[0], (Class<Activity>) job[4]));

            Activity confirm = Robolectric.buildActivity((Class<Activity>) job[4], next[0]).setup().get();
            ((ClipboardManager) confirm.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("link", "Look at this " + video + " !"));
            // Pasting must pull the bare video link out of the clip's surrounding words; the next
            // assertion checks that the field holds only the link.
            confirm.findViewById((int) job[6]).performClick();
            assertEquals(video, text(confirm, (int) job[5]));
            confirm.findViewById((int) job[7]).performClick();
            // The request count is read before the yes click, so the wait below sees only the
            // request this job made.
            int sent = server.requests().size();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById((int) job[8]) != null);
            ShadowDialog.getLatestDialog().findViewById((int) job[8]).performClick();
            waitUntil(() -> server.requests().size() > sent);
            BackendServer.Request r = server.requests().get(sent);
            String kind = (String) job[11];
            // The price is derived from the new balance: likes 100 - 55 = 45, comments 100 - 30 =
            // 70, shares 100 - 55 = 45.
            int price = 100 - (int) job[12];
            // The recorded thumbnail is the video's picture on the test host, so the request
            // carries both the link and its image.
            assertEquals(kind + " 25 " + price + " " + video + " " + server.hostUrl() + "img/video/7001.png",
                    r.kind + " " + r.quantity + " " + r.price + " " + r.link + " " + r.thumb);
            // The confirm screen's balance view must show the server's new balance before the
            // success dialog's OK is pressed.
            waitUntil(() -> String.valueOf(job[12]).equals(text(confirm, (int) job[10])));
            assertEquals(job[12], server.balance("u1"));
            ShadowDialog.getLatestDialog().findViewById((int) job[9]).performClick();
            waitUntil(() -> (next[0] = nextStarted()) != null);
            assertTrue(kind, started(next[0], ShareAppScreen.class));
        }
    }

    @Test
    public void planScreensSendAGuestToLogInAndAShortBalanceToPurchaseUntilCoinsAreBought() throws Exception {
        // plan screen, its list, the not-enough dialog's message and OK, what an affordable tap opens
        Object[][] screens = {
                {GetFollowersScreen.class, R.id.followers_list, R.id.dialog_message, R.id.dialog_ok_button, null},
                {GetLikesScreen.class, R.id.D5, R.id.J7, R.id.R2, ConfirmLike.class},
                {GetComments_Screen.class, R.id.B5, R.id.J7, R.id.R2, ConfirmComment.class},
                {GetShareScreen.class, R.id.E5, R.id.J7, R.id.R2, ConfirmShare.class}};
        for (Object[] s : screens) {
            // The local balance is 50 here, less than the dearest plan, while login is skipped.
            AppPreferences.setSkipLogin(true);
            AppPreferences.setDiamond("50");
            ActivityController<Activity> plans = Robolectric.buildActivity((Class<Activity>) s[0]).setup();
            RecyclerView list = plans.get().findViewById((int) s[1]);
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
            // The last row is taken as the dearest plan, the one that 50 diamonds cannot pay for.
            int dearest = list.getAdapter().getItemCount() - 1;
            tapRow(list, dearest);
            Intent next = nextStarted();
            assertTrue(started(next, Login_Screen.class));
            assertEquals("skip", next.getStringExtra("Types"));

            AppPreferences.setSkipLogin(false);
            tapRow(list, dearest);
            Dialog shortDialog = ShadowDialog.getLatestDialog();
            // The message view and OK id differ between the follower screen and the others, so
            // both come from the row.
            assertEquals("You have not sufficient diamonds, please collect more diamonds", text(shortDialog.getWindow().getDecorView(), (int) s[2]));
            shortDialog.findViewById((int) s[3]).performClick();
            assertTrue(started(nextStarted(), Purchase_Screen.class));

            // back from the purchase with more coins, the same plan goes on
            AppPreferences.setDiamond("500");
            // The full stop-and-restart cycle stands in for returning from Purchase_Screen, so the
            // screen rereads the balance of 500 set just above.
            plans.pause().stop().restart().start().resume();
            tapRow(list, dearest);
            // The follower screen confirms with a dialog in place, while the video plans start
            // their confirm screen.
            if (s[4] == null) {
                assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message).startsWith("Are you sure"));
            } else {
                assertTrue(started(nextStarted(), (Class<Activity>) s[4]));
            }
        }
    }

    @Test
    public void requestsStopAtAnEmptyFieldAnUnreadablePageAForeignClipAndAShortBalanceOnTheServer() throws Exception {
        String video = server.site().addVideo("maker", "7001");
        String gone = server.site().addVideo("maker", "7002");
        server.site().removeVideo("7002");
        // Locally u1 still has 100 diamonds, but the server holds only 10, less than every plan
        // price given in the rows.
        server.setBalance("u1", 10);
        // confirm screen, link field, paste, submit, confirm dialog's yes, price of the plan of 10
        Object[][] screens = {
                {ConfirmLike.class, R.id.edit_text, R.id.clear_edit, R.id.get_like, R.id.dialog_confirm, 20},
                {ConfirmComment.class, R.id.V1, R.id.I3, R.id.P3, R.id.d8, 30},
                {ConfirmShare.class, R.id.V1, R.id.I3, R.id.P3, R.id.d8, 20}};
        for (Object[] s : screens) {
            // The extras carry what a plan tap would pass: the price and the quantity "10".
            Intent plan = new Intent(RuntimeEnvironment.getApplication(), (Class<Activity>) s[0])
                    .putExtra("request_diamonds", (int) s[5]).putExtra("request_like", "10");
            Activity confirm = Robolectric.buildActivity((Class<Activity>) s[0], plan).setup().get();
            EditText field = confirm.findViewById((int) s[1]);
            ((ClipboardManager) confirm.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("link", "see http://127.0.0.1/watch/7001"));
            // The clip holds a link that does not belong to the site, so pasting leaves the field
            // empty.
            confirm.findViewById((int) s[2]).performClick();
            assertEquals("", field.getText().toString());
            confirm.findViewById((int) s[3]).performClick();
            assertEquals("Enter video url", ShadowToast.getTextOfLatestToast());

            // A removed video's page cannot be read, so its link is refused and the field is
            // cleared.
            field.setText(gone);
            confirm.findViewById((int) s[3]).performClick();
            waitUntil(() -> "Invalid Video Url".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", field.getText().toString());

            // a page that loads but shows no video picture (the maker's profile) is no video either
            ShadowToast.reset();
            field.setText(server.site().profileUrl("maker"));
            confirm.findViewById((int) s[3]).performClick();
            waitUntil(() -> "Invalid Video Url".equals(ShadowToast.getTextOfLatestToast()));

            field.setText(video);
            confirm.findViewById((int) s[3]).performClick();
            // A link to an existing video passes the check and brings up the confirm dialog.
            waitUntil(() -> ShadowDialog.getLatestDialog().findViewById((int) s[4]) != null);
            ShadowDialog.getLatestDialog().findViewById((int) s[4]).performClick();
            waitUntil(() -> "You have not sufficient coins, please collect more coins".equals(ShadowToast.getTextOfLatestToast()));
            // The server refusal leaves the local diamond count untouched.
            assertEquals("100", AppPreferences.getDiamond());
            ShadowToast.reset();
        }
        // None of the refused attempts recorded a request.
        assertEquals(0, server.requests().size());

        // a follower request the server refuses shows its message, whose OK leads to the purchase
        GetFollowersScreen plans = Robolectric.buildActivity(GetFollowersScreen.class).setup().get();
        RecyclerView list = plans.findViewById(R.id.followers_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Row 0 is the cheapest follower plan, which still costs more than the 10 on the server.
        tapRow(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_button).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("You have not sufficient coins, please collect more coins", text(refused.getWindow().getDecorView(), R.id.dialog_message));
        refused.findViewById(R.id.dialog_ok_button).performClick();
        assertTrue(started(nextStarted(), Purchase_Screen.class));
        // The server balance stays at 10 after the refusal.
        assertEquals(10, server.balance("u1"));
    }

    @Test
    public void thePromoOnTheCommentScreenSaysSoWhereChromeIsMissing() {
        // With checkActivities on, Robolectric throws when no activity can handle a started
        // intent, so the quiz link's view intent fails and the screen must catch it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppPreferences.setQuizLink(server.hostUrl() + "quiz");
        Activity confirm = Robolectric.buildActivity(ConfirmComment.class).setup().get();
        confirm.findViewById(R.id.M2).performClick();
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads a TextView from anywhere in the activity's window, dialogs' content excluded.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Package-private so the other screen tests can read row views; the cast fails on views that
     * are not TextViews.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

}
