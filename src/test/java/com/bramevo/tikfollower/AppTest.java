/*
 * Base class for every app test: before each test it starts a new BackendServer, points the app's
 * static ApiConfig URLs at it and sets the app's installer name, and after each test it stops the
 * server. Its helpers drive the Robolectric main looper, tap list rows and dialog views, open the
 * log-in screen and read started activities. Subclasses use them in one pattern: act, then
 * waitUntil the expected state, then assert.
 */
package com.bramevo.tikfollower;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ads.ApiConfig;
import backend.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app against the backend stand-in on this machine, installed as a store installs it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server is made for each test, so balances, profiles and settings never carry over from
     * one test to the next.
     */
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Retrofit calls back on the main thread on Android; it tells Android by this name.
        System.setProperty("java.vm.name", "Dalvik");
        server = new BackendServer();
        server.start(0);
        // The ApiConfig fields are static and the app reads them, so they are set before any test
        // builds an activity.
        ApiConfig.baseUrl = server.apiBaseUrl();
        ApiConfig.videoSiteUrl = server.hostUrl() + "tiktok.com/";
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName("com.bramevo.tikfollower", "com.android.vending");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Lets the main looper and the app's background work run until the condition holds (at most 10 s). */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any idling, so a state that is already reached costs no
        // looper time.
        boolean holds = condition.getAsBoolean();
        // Each round moves the main looper clock 100 ms and sleeps 50 ms of real time for
        // background threads. The 200 rounds give 20 s of looper time and 10 s of real sleep
        // before assertTrue fails the test.
        for (int i = 0; i < 200 && !holds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            holds = condition.getAsBoolean();
        }
        assertTrue(holds);
    }

    /** Taps a row of the list as a finger does: down and up on its middle. */
    protected static View tapRow(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 480 by 800 makes the layout manager create the row
        // views. Without it, findViewByPosition gives null and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getLayoutManager().findViewByPosition(position);
        // For example, a row at left 0 with width 480, top 100 and height 200 is tapped at x 240,
        // y 200.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return row;
    }

    /** Taps the view that shows this text on the dialog in front, such as a shown ad's "Ad" or "Close". */
    protected static void tapOnDialog(String text) {
        ArrayList<View> views = new ArrayList<>();
        // Only the dialog shown most recently is searched. If no dialog was shown, this line
        // throws.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text matches is clicked. If nothing matches, get(0) throws and the
        // test fails.
        views.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the log-in screen as the screen named by types ("learn", "skip") opens it. */
    protected static Login_Screen openLogin(String types) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login_Screen.class).putExtra("Types", types);
        return Robolectric.buildActivity(Login_Screen.class, intent).setup().get();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        // Robolectric removes the intent it returns from its queue, so callers keep the result
        // instead of calling again.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static boolean started(Intent intent, Class<? extends Activity> screen) {
        // Null-safe, so it can be given nextStarted() directly when nothing may have been started.
        return intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(screen.getName());
    }
}
