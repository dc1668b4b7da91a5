/*
 * Checks that a first launch with no stored user goes from the splash to the intro screen
 * Learn_Activty and stores the server's quiz_link.
 */
package com.bramevo.tikfollower;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import ads.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartupTest extends AppTest {

    @Test
    public void newUserGoesFromSplashToIntroWithTheServersConfig() throws Exception {
        // The server reads its settings map on every call, so overwriting quiz_link here reaches
        // the splash started next.
        server.settings().put("quiz_link", "http://127.0.0.1/quiz-from-server");
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(Learn_Activty.class.getName(), next[0].getComponent().getClassName());
        assertEquals("http://127.0.0.1/quiz-from-server", AppPreferences.getQuizLink());
    }
}
