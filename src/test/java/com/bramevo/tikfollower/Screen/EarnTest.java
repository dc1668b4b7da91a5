/*
 * Tests the earn screens for follow, like, share and comment. Another user's open requests are
 * placed through the app's API service, and the screen lists them. A tap opens the site link, and
 * the check runs when the screen resumes. A completed action credits the server and the shown
 * balance and drops the request. An action not done earns nothing, and a video that is gone is
 * removed. Static dialogs and notice flags are reset first so each test starts the same way.
 */
package com.bramevo.tikfollower.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import ads.AdManager;
import ads.AppPreferences;
import app.api.ApiService;

import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.Appcontroller;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The earn jobs: follow, like, share and comment on other users' open requests, checked on the video site. */
public class EarnTest extends AppTest {

    /**
     * The app's own API service, used to place and act on requests as other users would.
     */
    private ApiService api;

    @Before
    public void signedInUserAndAnotherUsersVideos() throws Exception {
        AdManager.promoOpenCount = 0;
        // These dialogs are static, so one left showing by an earlier test would satisfy the waits
        // on isShowing below.
        DoFollowing.rewardDialog = DoLike.coinDialog = DoShare.dialog = DoComment.dialog = null;
        AppPreferences.setQuizClickDialog(1000);
        // Notices are turned off so no extra dialog appears before the first task.
        AppPreferences.setShowLikeNotice("false");
        AppPreferences.setShowFollowNotice("false");
        AppPreferences.setUserId("u1");
        // u1 has a real profile page, so after a follow the site can report the changed counts.
        AppPreferences.setUrl(server.site().addProfile("me", "u1", "Me"));
        AppPreferences.setDiamond("100");
        api = Appcontroller.getInstance().getApiService();
        server.site().addProfile("carol", "u2", "Carol");
        server.site().addVideo("carol", "v1");
        // Carol (u2) owns v1 and v2, and the tests place requests for them.
        server.site().addVideo("carol", "v2");
    }

    @Test
    public void followingAnAccountCreditsCoinsOnlyWhenTheProfileCountsChanged() throws Exception {
        server.site().addProfile("bob", "u3", "Bob");
        api.requestFollower("u2", "10", "40").execute();
        api.requestFollower("u3", "10", "40").execute();
        ActivityController<DoFollowing> c = Robolectric.buildActivity(DoFollowing.class).setup();
        DoFollowing screen = c.get();
        // Both follow requests, for carol and bob, must be listed before any row is tapped.
        waitUntil(() -> screen.followers != null && screen.followers.size() == 2);

        // Opens Carol's account and comes back without following: not completed.
        tapRow(screen.followersList, 0);
        assertEquals(server.site().profileUrl("carol"), opened());
        // Resuming after the profile was opened runs the check. Carol's counts haven't changed, so
        // no coins are credited and the row is dropped from the list.
        c.pause().resume();
        waitUntil(() -> "Sorry! Task is not completed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, screen.followers.size());
        // A later return is no check: the list is read again and nothing is removed.
        c.pause().resume();
        waitUntil(() -> screen.followers.size() == 2);

        // The list was read again, so row 1 is bob once more.
        tapRow(screen.followersList, 1);
        assertEquals(server.site().profileUrl("bob"), opened());
        // Following bob changes me's counts on the site, and the next resume reads that change.
        server.site().follow("me", "bob");
        c.pause().resume();
        waitUntil(() -> DoFollowing.rewardDialog != null && DoFollowing.rewardDialog.isShowing());
        // 100 becomes 104, on the server and in diamondView.
        assertEquals(104, server.balance("u1"));
        assertEquals("104", screen.diamondView.getText().toString());
        // Only bob's request is removed; carol's stays open.
        assertEquals("u2", screen.followers.get(0).getUserId());
        assertEquals(1, screen.followers.size());
    }

    @Test
    public void likingAVideoCreditsCoinsAndAGoneVideoIsRemoved() throws Exception {
        api.sendLikeRequest("u2", server.site().videoUrl("carol", "v1"), "10", "20", "").execute();
        api.sendLikeRequest("u2", server.site().videoUrl("carol", "v2"), "10", "20", "").execute();
        ActivityController<DoLike> c = Robolectric.buildActivity(DoLike.class).setup();
        DoLike screen = c.get();
        waitUntil(() -> screen.likeItems != null && screen.likeItems.size() == 2);

        // v2 is taken off the site before its row is tapped, so the tap finds it gone.
        server.site().removeVideo("v2");
        tapRow(screen.recyclerView, 1);
        waitUntil(() -> screen.likeItems.size() == 1);
        // The second request (index 1) is the one for v2, and the server marks it removed.
        assertTrue(server.requests().get(1).removed);
        assertEquals("The video is not available any more", ShadowToast.getTextOfLatestToast());
        // The gone video left nothing pending: coming back reloads the list.
        Object shown = screen.adapter;
        c.pause().resume();
        waitUntil(() -> screen.adapter != shown && screen.likeItems.size() == 1);

        // After the rebuild, row 0 is v1.
        tapRow(screen.recyclerView, 0);
        assertEquals(server.site().videoUrl("carol", "v1"), opened());
        // Liking v1 on the site before resuming makes the check pass.
        server.site().likeVideo("v1");
        c.pause().resume();
        waitUntil(() -> DoLike.coinDialog != null && DoLike.coinDialog.isShowing());
        // 100 becomes 102, and the list is then empty.
        assertEquals(102, server.balance("u1"));
        assertEquals("102", screen.coinCountView.getText().toString());
        assertEquals(0, screen.likeItems.size());
    }

    @Test
    public void sharingAVideoCreditsCoinsAndShowsTheBalanceAndAGoneVideoIsRemoved() throws Exception {
        api.requestShare("u2", server.site().videoUrl("carol", "v1"), "10", "20", "").execute();
        api.requestShare("u2", server.site().videoUrl("carol", "v2"), "10", "20", "").execute();
        ActivityController<DoShare> c = Robolectric.buildActivity(DoShare.class).setup();
        DoShare screen = c.get();
        waitUntil(() -> screen.shareItems != null && screen.shareItems.size() == 2);

        // Same case as for likes: v2 goes before its row is tapped.
        server.site().removeVideo("v2");
        tapRow(screen.shareList, 1);
        waitUntil(() -> screen.shareItems.size() == 1);
        // The second request, for v2, is marked removed on the server.
        assertTrue(server.requests().get(1).removed);
        Object shown = screen.shareAdapter;
        c.pause().resume();
        waitUntil(() -> screen.shareAdapter != shown && screen.shareItems.size() == 1);

        // After the reload, row 0 is v1.
        tapRow(screen.shareList, 0);
        assertEquals(server.site().videoUrl("carol", "v1"), opened());
        server.site().shareVideo("v1");
        c.pause().resume();
        waitUntil(() -> DoShare.dialog != null && DoShare.dialog.isShowing());
        // 100 becomes 102 after the share is seen on the site.
        assertEquals(102, server.balance("u1"));
        assertEquals("102", screen.coinCountView.getText().toString());
        assertEquals(0, screen.shareItems.size());
    }

    @Test
    public void commentingOnAVideoCreditsCoins() throws Exception {
        // A single request, so row 0 is v1.
        api.requestComment("u2", server.site().videoUrl("carol", "v1"), "10", "30", "").execute();
        ActivityController<DoComment> c = Robolectric.buildActivity(DoComment.class).setup();
        DoComment screen = c.get();
        waitUntil(() -> screen.commentItems != null && screen.commentItems.size() == 1);

        tapRow(screen.commentList, 0);
        assertEquals(server.site().videoUrl("carol", "v1"), opened());
        server.site().commentVideo("v1");
        c.pause().resume();
        waitUntil(() -> DoComment.dialog != null && DoComment.dialog.isShowing());
        // 100 becomes 103 after the comment is seen on the site.
        assertEquals(103, server.balance("u1"));
        assertEquals("103", screen.coinCountView.getText().toString());
        assertEquals(0, screen.commentItems.size());
    }

    @Test
    public void aLikeWhoseVideoPageCannotBeReachedIsNotJudged() throws Exception {
        api.sendLikeRequest("u2", server.site().videoUrl("carol", "v1"), "10", "20", "").execute();
        DoLike screen = Robolectric.buildActivity(DoLike.class).setup().get();
        waitUntil(() -> screen.likeItems != null && screen.likeItems.size() == 1);

        server.stop();                  // the site can't be reached: no count to compare with
        tapRow(screen.recyclerView, 0);
        // With the site unreachable, the tap shows an error toast and opens nothing.
        waitUntil(() -> "Something went wrong!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        // The request stays listed, so the user can try again later.
        assertEquals(1, screen.likeItems.size());
    }

    // The earn lists come back empty after the last open request was done by others.

    @Test
    public void anEmptiedLikeListShowsNoOldVideos() throws Exception {
        String v1 = server.site().videoUrl("carol", "v1");
        api.sendLikeRequest("u2", v1, "10", "20", "").execute();
        ActivityController<DoLike> c = Robolectric.buildActivity(DoLike.class).setup();
        waitUntil(() -> c.get().likeItems != null && c.get().likeItems.size() == 1);
        // Ten likes on v1 from other users, after which the test expects the request to be closed.
        for (int i = 0; i < 10; i++) {
            api.likeUser("x" + i, v1, "1", false).execute();
        }
        c.pause().resume();
        // The adapter shown after resume must be empty, not the previous list.
        waitUntil(() -> c.get().recyclerView.getAdapter().getItemCount() == 0);
    }

    @Test
    public void anEmptiedShareListShowsNoOldVideos() throws Exception {
        String v1 = server.site().videoUrl("carol", "v1");
        api.requestShare("u2", v1, "10", "20", "").execute();
        ActivityController<DoShare> c = Robolectric.buildActivity(DoShare.class).setup();
        waitUntil(() -> c.get().shareItems != null && c.get().shareItems.size() == 1);
        // Ten shares of v1 from other users, after which the request should be closed.
        for (int i = 0; i < 10; i++) {
            api.shareUserVideo("x" + i, v1, "1", false).execute();
        }
        c.pause().resume();
        waitUntil(() -> c.get().shareList.getAdapter().getItemCount() == 0);
    }

    @Test
    public void anEmptiedFollowListShowsNoOldAccounts() throws Exception {
        api.requestFollower("u2", "10", "40").execute();
        ActivityController<DoFollowing> c = Robolectric.buildActivity(DoFollowing.class).setup();
        waitUntil(() -> c.get().followers != null && c.get().followers.size() == 1);
        for (int i = 0; i < 10; i++) {
            // Ten other users follow u2 through getFollowers, after which the follow request
            // should be closed.
            api.getFollowers("x" + i, "u2").execute();
        }
        c.pause().resume();
        waitUntil(() -> c.get().followersList.getAdapter().getItemCount() == 0);
    }

    /** The link the screen opened on the site (waits for it). */
    private String opened() throws Exception {
        // Waits for the started intent and removes it from the queue, then checks that it is a
        // view action.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        // The data string is the exact link that was opened, which the callers compare with the
        // site's URLs.
        return next[0].getDataString();
    }
}
