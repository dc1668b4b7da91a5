/*
 * Launches the splash screen once and prints the screen it leads to, so the app can be run by hand
 * rather than checked.
 */
package com.bramevo.tikfollower;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: runs the launcher screen under Robolectric against the backend stand-in and prints
 * the screen it reaches. Run with: mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent[] next = new Intent[1];
        // The loop waits for the first activity that the splash starts, and that activity's short
        // class name is what gets printed.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        System.out.println("Backend stand-in: " + server.apiBaseUrl());
        System.out.println("The app started and reached: " + next[0].getComponent().getShortClassName());
    }
}
