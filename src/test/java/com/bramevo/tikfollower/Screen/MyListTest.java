/*
 * Checks the four "my list" screens, which show who answered the signed-in user's follower, like,
 * comment and share requests. The test makes the requests through the API service, has a second
 * user answer each one, then drives every menu twice. A guest is sent to log in; a signed-in user
 * reaches the list, sees the answering user's name and can open that profile. A second test stops
 * the server and checks that the comment list reports the failure and closes its shared loading
 * dialog.
 */
package com.bramevo.tikfollower.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import ads.AppPreferences;
import app.api.ApiService;
import backend.BackendServer;

import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.Appcontroller;
import com.bramevo.tikfollower.Fragment.FollowersFragment;
import com.bramevo.tikfollower.Fragment.LikesFragment;
import com.bramevo.tikfollower.Fragment.SharesFragment;
import com.bramevo.tikfollower.Fragment.ViewFragment;
import com.bramevo.tikfollower.Login_Screen;
import com.bramevo.tikfollower.R;
import com.bramevo.tikfollower.Screen.GetComments.GetCommentsList;
import com.bramevo.tikfollower.Screen.GetFollowers.GetFollowersList;
import com.bramevo.tikfollower.Screen.GetLikes.GetLikesList;
import com.bramevo.tikfollower.Screen.GetShare.Get_Share_List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@SuppressWarnings("unchecked")
public class MyListTest extends AppTest {

    /**
     * Clears the static ad state so no promo opens during the menu taps, and signs in u1 as the
     * site profile "maker" with 500 local diamonds.
     */
    @Before
    public void signedInUser() {
        AdManager.adCounter = 0;
        AppPreferences.setAdsClick(1000);       // no interstitial between the taps
        AdManager.promoOpenCount = 0;
        server.site().addProfile("maker", "u1", "Maker");
        AppPreferences.setUserId("u1");
        AppPreferences.setDiamond("500");
    }

    @Test
    public void eachListShowsWhoAnsweredMyRequestsAndOpensTheirProfileButAGuestLogsInFirst() throws Exception {
        // The server balance matches the local one, so all four requests can be paid.
        server.setBalance("u1", 500);
        String fan = server.site().addProfile("fan", "u2", "Fan");
        String video = server.site().addVideo("maker", "7001");
        ApiService api = Appcontroller.getInstance().getApiService();
        // The requests are made in this order, so made.get(1), get(2) and get(3) below are the
        // like, comment and share requests; the follower answer needs only the two user ids.
        api.requestFollower("u1", "10", "40").execute();
        api.sendLikeRequest("u1", video, "10", "20", "").execute();
        api.requestComment("u1", video, "10", "30", "").execute();
        api.requestShare("u1", video, "10", "20", "").execute();
        List<BackendServer.Request> made = server.requests();
        // the other user answers each request as the earn screens do
        assertTrue(api.getFollowers("u2", "u1").execute().isSuccessful());
        assertTrue(api.likeUser("u2", video, made.get(1).id, false).execute().isSuccessful());
        assertTrue(api.commentOnUser("u2", video, made.get(2).id, false).execute().isSuccessful());
        assertTrue(api.shareUserVideo("u2", video, made.get(3).id, false).execute().isSuccessful());

        // menu, its "my list" option, list screen, its list, row name view
        Object[][] lists = {
                {FollowersFragment.class, R.id.x3, GetFollowersList.class, R.id.A5, R.id.user_name},
                {LikesFragment.class, R.id.F3, GetLikesList.class, R.id.likeList, R.id.b8},
                {ViewFragment.class, R.id.q3, GetCommentsList.class, R.id.v5, R.id.user_name},
                {SharesFragment.class, R.id.O3, Get_Share_List.class, R.id.H5, R.id.b8}};
        // Each row gives menu activity, menu option id, list screen class, list view id and row
        // name view id, read back through casts.
        for (Object[] l : lists) {
            Activity menu = Robolectric.buildActivity((Class<Activity>) l[0]).setup().get();
            // With skip login set, the option opens Login_Screen tagged "skip" instead of the
            // list.
            AppPreferences.setSkipLogin(true);
            menu.findViewById((int) l[1]).performClick();
            // A one-slot array lets the lambda given to waitUntil store the intent it polls for.
            Intent[] next = new Intent[1];
            waitUntil(() -> (next[0] = nextStarted()) != null);
            assertTrue(started(next[0], Login_Screen.class));
            assertEquals("skip", next[0].getStringExtra("Types"));

            // Once skip login is cleared, the same option must start the list screen; that intent
            // is then used to build it.
            AppPreferences.setSkipLogin(false);
            menu.findViewById((int) l[1]).performClick();
            waitUntil(() -> (next[0] = nextStarted()) != null);
            assertTrue(started(next[0], (Class<Activity>) l[2]));
            Activity screen = Robolectric.buildActivity((Class<Activity>) l[2], next[0]).setup().get();
            RecyclerView list = screen.findViewById((int) l[3]);
            // Exactly one row is expected, since only u2 answered each request.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            tapRow(list, 0);
            assertEquals("Fan", RequestTest.text(list.getChildAt(0), (int) l[4]));
            Intent open = nextStarted();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            // The view intent carries the profile URL that addProfile returned for the fan.
            assertEquals(fan, open.getDataString());
        }
    }

    @Test
    public void theCommentListClosesItsLoadingDialogAndSaysSoWhenTheServerCannotBeReached() throws Exception {
        // With the server down, the comment list's load call fails as soon as the screen is set
        // up.
        server.stop();
        Robolectric.buildActivity(GetCommentsList.class).setup();
        waitUntil(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AdManager.loadingDialog.isShowing());
    }
}
