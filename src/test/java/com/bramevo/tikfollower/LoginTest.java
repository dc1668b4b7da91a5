/*
 * Tests the intro pager and the log-in screen against the local site and backend. A profile link,
 * or a username with or without the @, must resolve to the id on the profile page, store it and
 * start MainActivity. Refused links and unknown profiles only show a toast. The guest path must
 * register the device token with the backend.
 */
package com.bramevo.tikfollower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import ads.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void introNextThroughFourPagesOpensLogIn() throws Exception {
        Learn_Activty intro = Robolectric.buildActivity(Learn_Activty.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.m8);
        View next = intro.findViewById(R.id.K7);
        // The first three clicks reach pages 1 to 3, and none of them may start an activity.
        for (int page = 1; page < 4; page++) {
            next.performClick();
            // A copy for each round, because the lambda can only capture an effectively final
            // value.
            int expected = page;
            // The pager scrolls to the page as frames are drawn, as on a device.
            waitUntil(() -> drawFrame(intro) && pager.getScrollX() == expected * pager.getWidth());
            assertNull(nextStarted());
        }
        // The fourth click, on the last page, is the one that leaves the intro.
        next.performClick();
        Intent login = nextStarted();
        assertTrue(started(login, Login_Screen.class));
        assertEquals("learn", login.getStringExtra("Types"));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void profileLinkLogsInWithTheIdFromThePage() throws Exception {
        String link = server.site().addProfile("anna.k", "6800123", "Anna");
        Login_Screen login = openLogin("learn");
        ((EditText) login.findViewById(R.id.T1)).setText(link);
        login.findViewById(R.id.w2).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertTrue(started(next[0], MainActivity.class));
        assertEquals(link, AppPreferences.getUrl());
        // The id must be the one addProfile put on the profile page.
        assertEquals("6800123", AppPreferences.getUserId());
        // A log-in with a link must leave skip-login false.
        assertFalse(AppPreferences.getSkipLogin());
    }

    @Test
    public void usernameWithOrWithoutTheAtLogsInWithTheIdFromThePageAndAnUnknownOneGivesTheToast() throws Exception {
        server.site().addProfile("anna.k", "6800123", "Anna");
        server.site().addProfile("bob", "6800200", "Bob");
        String[][] logins = {{"@anna.k", "6800123"}, {"bob", "6800200"}};
        for (String[] user : logins) {
            Login_Screen login = openLogin("learn");
            EditText field = login.findViewById(R.id.U1);
            // U1 is clicked before typing, and the failing case below does the same.
            field.performClick();
            field.setText(user[0]);
            login.findViewById(R.id.w2).performClick();
            Intent[] next = new Intent[1];
            waitUntil(() -> (next[0] = nextStarted()) != null);
            assertTrue(started(next[0], MainActivity.class));
            assertEquals(user[1], AppPreferences.getUserId());
        }
        // Clearing the id first means the last check proves the unknown username stored nothing,
        // not that bob's id was left over.
        AppPreferences.setUserId("");
        Login_Screen login = openLogin("learn");
        login.findViewById(R.id.U1).performClick();
        ((EditText) login.findViewById(R.id.U1)).setText("@nobody");
        login.findViewById(R.id.w2).performClick();
        // This toast comes only after the site answers, so the test waits for it.
        waitUntil(() -> "Check Profile URL".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertEquals("", AppPreferences.getUserId());
    }

    @Test
    public void refusedLinkOrUnreadablePageGivesTheToast() throws Exception {
        Login_Screen login = openLogin("learn");
        EditText field = login.findViewById(R.id.T1);
        // A link that isn't on the site is refused during the click itself, so its toast is read
        // without waiting.
        field.setText("http://127.0.0.1/some/page");
        login.findViewById(R.id.w2).performClick();
        assertEquals("Please enter correct tiktok profile URL", ShadowToast.getTextOfLatestToast());
        // A well-formed site link to a profile the site doesn't have passes the first check and
        // fails only when its page is read.
        field.setText(server.site().profileUrl("nobody"));
        login.findViewById(R.id.w2).performClick();
        waitUntil(() -> "Check Profile URL".equals(ShadowToast.getTextOfLatestToast()));
        // The failed lookup also empties the field.
        assertEquals("", field.getText().toString());
        assertNull(nextStarted());
        assertEquals("", AppPreferences.getUserId());
    }

    @Test
    public void guestSkipsWithADeviceTokenKnownToTheBackend() throws Exception {
        AppPreferences.setGuestLoginShow("true");
        // With guest log-in enabled, g1 stays hidden on the skip path and is shown on the learn
        // path.
        assertEquals(View.GONE, openLogin("skip").findViewById(R.id.g1).getVisibility());
        View skip = openLogin("learn").findViewById(R.id.g1);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertTrue(started(next[0], MainActivity.class));
        // The skip tap must register the stored device token with the backend and set skip-login.
        assertTrue(server.guestKnown(AppPreferences.getFirebaseToken()));
        assertTrue(AppPreferences.getSkipLogin());
    }

    private static boolean drawFrame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Draws the whole window into a bitmap of its own size, which moves the pager's scroll on
        // between polls. A window with zero width or height would make createBitmap throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always true, so the call can sit inside an && condition.
        return true;
    }
}
