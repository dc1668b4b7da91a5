/*
 * Checks that a profile fetch which finishes after MainActivity is destroyed still stores the
 * fetched nickname and doesn't crash.
 */
package com.bramevo.tikfollower.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.AppPreferences;

import com.bramevo.tikfollower.AppTest;
import com.bramevo.tikfollower.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The profile tab of the main screen. */
public class ProfilesFragmentTest extends AppTest {

    @Test
    public void profileLoadedAfterTheMainScreenClosedIsStoredWithoutACrash() {
        AppPreferences.setUrl(server.site().addProfile("anna.k", "6800123", "Anna K"));
        AppPreferences.setUserId("6800123");
        // With the AsyncTask executor paused, the profile fetch waits until runAll, which runs it
        // only after destroy. idle() then delivers its result on the main thread.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop().destroy();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Anna K", AppPreferences.getNickName());
    }
}
