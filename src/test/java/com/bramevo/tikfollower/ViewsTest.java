/*
 * Tests three small custom views on a bare Activity. The first is ScratchImageView, whose reveal
 * listener receives progress fractions and then one completion call as touch strokes erase its
 * cover. The second is the square icon view used in the more-apps layout, and the third is the
 * GifView in the progress-dialog layout. The public static scratchRows helper feeds synthetic
 * touch events and runs the main looper, so that results computed off the touch path reach the
 * listener before the assertions.
 */
package com.bramevo.tikfollower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ads.GifView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The small views; NATIVE graphics so that erased pixels of the scratch card really change. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /** Strokes the finger over the card row by row down to toY, or until done, then lifts it. */
    public static void scratchRows(View card, int toY, BooleanSupplier done) {
        // The card measures each stroke in an AsyncTask and drops strokes while two run: measure each at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // All events share one time stamp t; only their positions change.
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Each pass sweeps right across the full width at y and then back to the left edge 15
        // pixels lower, in rows 30 apart. For toY 90 the strokes fall at y 0, 15, 30, 45, 60, 75,
        // 90 and 105. done is checked before every row, so a caller can stop once its goal is met.
        for (int y = 0; y <= toY && !done.getAsBoolean(); y += 30) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y + 15, 0));
            // Idling after each row lets posted results reach the listener before the next row
            // starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scratchCardReportsProgressAndThenCompletion() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(LayoutInflater.from(activity).inflate(R.layout.V0, null));
        shadowOf(Looper.getMainLooper()).idle();
        ScratchImageView card = activity.findViewById(R.id.b3);
        List<Float> progress = new ArrayList<>();
        boolean[] complete = new boolean[1];
        card.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealProgress(ScratchImageView view, float percent) {
                progress.add(percent);
            }

            @Override
            public void onRevealComplete(ScratchImageView view) {
                complete[0] = true;
            }
        });

        // A third of the height leaves most of the cover, so the last reported fraction must lie
        // between 0.2 and 0.8, and completion must not have fired yet.
        scratchRows(card, card.getHeight() / 3, () -> false);
        float part = progress.get(progress.size() - 1);
        assertTrue(part > 0.2f && part < 0.8f);
        assertFalse(complete[0]);

        // Sweeping 30 pixels past the bottom covers the whole card, which must fire completion and
        // report exactly 1.
        scratchRows(card, card.getHeight() + 30, () -> false);
        assertTrue(complete[0]);
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
    }

    @Test
    public void fitEndCardWithRightPaddingMeasuresItsImageArea() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScratchImageView card = new ScratchImageView(activity);
        card.setScaleType(ImageView.ScaleType.FIT_END);
        card.setPadding(0, 0, 40, 0);
        // With 40 pixels of right padding, the padded area is 200 by 240. FIT_END scales the 300
        // by 100 bitmap by 200/300 to about 200 by 67 and places it at the bottom right of that
        // area.
        card.setImageBitmap(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));   // wider than the padded area
        card.layout(0, 0, 240, 240);
        float[] progress = new float[1];
        card.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealProgress(ScratchImageView view, float percent) {
                progress[0] = percent;
            }

            @Override
            public void onRevealComplete(ScratchImageView view) {
            }
        });
        scratchRows(card, 240, () -> false);
        // After every row is scratched, more than half must count as revealed. This is expected
        // when progress counts the area where the image is drawn, not the whole 240 by 240 view.
        assertTrue(progress[0] > 0.5f);
    }

    @Test
    public void moreAppsIconIsAsTallAsWideAndTheProgressDialogsGifViewReadsTheAppsGif() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SquareImageView square = LayoutInflater.from(activity).inflate(R.layout.g1, null).findViewById(R.id.P2);
        // Given exactly 120 for width and at most 400 for height, the square view must take 120 as
        // its height too.
        square.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        assertEquals(120, square.getMeasuredHeight());

        // Robolectric has no GIF decoder behind android.graphics.Movie (movie stays null), so only
        // the reading of the raw GIF and a safe draw can be checked here.
        GifView gif = (GifView) ((ViewGroup) LayoutInflater.from(activity).inflate(R.layout.D0, null)).getChildAt(0);
        // An available() of 0 means that no bytes remain unread in the view's GIF stream.
        assertEquals(0, gif.inputStream.available());
        // Drawing must not throw even though no Movie exists to draw.
        gif.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }
}
