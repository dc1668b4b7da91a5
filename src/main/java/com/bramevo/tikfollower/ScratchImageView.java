/*
 * Lays a textured overlay with rounded corners over the image and erases it wherever the user
 * drags a finger, like a scratch card. Touch events build a smoothed path. Each accepted segment
 * is drawn into the overlay bitmap with a CLEAR-mode paint, so the image underneath shows through.
 * After each segment, a copy of the overlay's image area is measured on a worker thread, and the
 * RevealListener receives progress and completion. The overlay bitmap and its canvas exist only
 * after onSizeChanged or resetReveal has run, so drawing, scratching and clearing all depend on
 * the view having been sized first.
 */
package com.bramevo.tikfollower;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicInteger;

import ads.BitmapUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class ScratchImageView extends RoundedImageView {
    /**
     * Stretched over the whole overlay bitmap, with MIRROR tiling on both axes, to paint the cover
     * that gets scratched away.
     */
    private BitmapDrawable texture;
    private Path circlePath;
    private Paint bitmapPaint;
    private Paint erasePaint;
    private Paint defaultPaint;
    /**
     * Overlay the size of the view. Pixels cleared by erasePaint become transparent, and the share
     * of those pixels inside the image bounds is what the reveal check measures.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    /**
     * Last ratio returned by the background measurement, from 0 to 1. It is zeroed by resetReveal
     * but not by onSizeChanged.
     */
    private float revealPercent;
    /**
     * Together with prevY, holds the last accepted touch point. It is the control point of the
     * next curve and the point finishStroke draws to.
     */
    private float prevX;
    private float prevY;
    /**
     * A move shorter than this many pixels on both axes is ignored, which keeps the path from
     * filling with tiny segments.
     */
    private static final float TOUCH_TOLERANCE = 4;
    private RevealListener listener;
    /**
     * Number of reveal measurements in flight. It is raised on the UI thread and lowered in the
     * worker's finally block.
     */
    private final AtomicInteger taskCounter = new AtomicInteger();
    /**
     * Uncommitted part of the current stroke. finishStroke restarts it at the last point after
     * each commit.
     */
    private Path scratchPath;
    /**
     * setStrokeWidth multiplies its argument by this value, so the 6 passed from init gives a
     * 72-pixel stroke.
     */
    public static final float STROKE_WIDTH_SCALE = 12f;

    public interface RevealListener {
        /**
         * Called when the user scratches more of the card.
         *
         * @param imageView  The view that the user has began to reveal.
         * @param percent    The percent revealed from 0 to 1.
         */
        void onRevealProgress(ScratchImageView imageView, float percent);

        /**
         * Called when the card has been fully revealed.
         *
         * @param imageView The view that the user has revealed.
         */
        void onRevealComplete(ScratchImageView imageView);
    }

    /**
     * Curves from the stored point to the midpoint between it and the new point, using the stored
     * point as the control point. For example, with the stored point at (10,10) and a move to
     * (20,10), dx is 10, which is at least 4, so the curve ends at (15,10), the stored point
     * becomes (20,10), and finishStroke erases up to it straight away. Smaller moves change
     * neither the path nor the stored point.
     */
    private void scratchTo(float x, float y) {
        float dx = Math.abs(x - prevX);
        float dy = Math.abs(y - prevY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            scratchPath.quadTo(prevX, prevY, (x + prevX) / 2, (y + prevY) / 2);
            prevX = x;
            prevY = y;
            finishStroke();
        }
        // Rebuilt around the current point with a radius of 30 on every move, and reset again in
        // finishStroke.
        circlePath.reset();
        circlePath.addCircle(prevX, prevY, 30, Path.Direction.CW);
    }

    /**
     * Only positions the new path on finger down. Nothing is erased until a move or a lift.
     */
    private void scratchStart(float x, float y) {
        scratchPath.reset();
        scratchPath.moveTo(x, y);
        prevX = x;
        prevY = y;
    }

    /**
     * Commits whatever is still pending when the finger lifts, so the last stretch of the stroke
     * is erased too.
     */
    private void scratchEnd() {
        finishStroke();
    }

    /**
     * Does nothing once the card is revealed or while no listener is set, so without a listener
     * revealPercent never changes.
     */
    private void startRevealCheck() {
        if (!isRevealed() && listener != null) {
            int[] bounds = getImageBounds();
            final int x = bounds[0];
            final int y = bounds[1];
            final int w = bounds[2] - x;
            final int h = bounds[3] - y;

            if (taskCounter.get() > 1) { // we will allow up to 2 task to be running at the same time.
                Log.d("Captcha", "Count greater than 1");
                return;
            }
            taskCounter.incrementAndGet();
            // Crops to the image bounds so padding and areas beside the drawable do
            // not count toward the ratio. The copy is taken here on the UI thread, so strokes
            // drawn while the measurement runs do not change it.
            final Bitmap ref = Bitmap.createBitmap(bitmap, x, y, w, h);
            // Measures the ratio off the UI thread. The finally block lowers the counter even if
            // the measurement throws, so a failure cannot block later checks for good.
            AsyncTask<Integer, Void, Float> task = new AsyncTask<Integer, Void, Float>() {
                @Override
                public Float doInBackground(Integer... params) {
                    try {
                        return BitmapUtils.calculateZeroRatio(ref);
                    } finally {
                        taskCounter.decrementAndGet();
                    }

                }

                // Runs on the UI thread. isRevealed is checked again because an earlier task may
                // already have reached 1. Progress is reported only when the value changed, and
                // completion is reported once, because later results are dropped after the value
                // reaches 1.
                @Override
                public void onPostExecute(Float percent) {
                    if (!isRevealed()) {
                        float previousPercent = revealPercent;
                        revealPercent = percent;
                        if(previousPercent != percent)
                            listener.onRevealProgress(ScratchImageView.this, percent);
                        if (isRevealed()) {
                            listener.onRevealComplete(ScratchImageView.this);
                        }
                    }
                }
            };
            task.execute();
        }
    }

    /**
     * Draws the pending path into the overlay, which makes the erasure permanent. It then restarts
     * the path at the stored point so the next segment joins on seamlessly. onDraw draws
     * scratchPath directly, which shows a segment before it is committed.
     */
    private void finishStroke() {
        scratchPath.lineTo(prevX, prevY);
        bitmapCanvas.drawPath(scratchPath, erasePaint);
        circlePath.reset();
        scratchPath.reset();
        scratchPath.moveTo(prevX, prevY);
        startRevealCheck();
    }

    /**
     * Returns {left, top, right, bottom} of the drawn image in view coordinates. It uses the
     * drawable's intrinsic size, falls back to its bounds, and clamps the size to the padded area,
     * so a drawable must be set. Example: a 200x100 view with 10 px padding gives a 180x80 area
     * and a middle of (90,40). A 60x40 drawable under CENTER then gives {60, 20, 120, 60}.
     */
    public int[] getImageBounds(){
        int xmid, ymid, totalWidth, totalHeight, startY, startX, left, top, right, bottom, drawableHeight, drawableWidth;
        left=getPaddingLeft();
        top=getPaddingTop();
        right=getPaddingRight();
        bottom=getPaddingBottom();

        totalWidth=getWidth()-left-right;
        totalHeight=getHeight()-bottom-top;

        xmid=totalWidth/2;
        ymid=totalHeight/2;

        Drawable d=getDrawable();
        Rect bounds = d.getBounds();

        drawableWidth=d.getIntrinsicWidth();
        drawableHeight=d.getIntrinsicHeight();

        if(drawableWidth<=0){
            drawableWidth=bounds.right-bounds.left;
        }
        if(drawableHeight<=0){
            drawableHeight=bounds.bottom-bounds.top;
        }

        if(drawableHeight>totalHeight){
            drawableHeight=totalHeight;
        }
        if(drawableWidth>totalWidth){
            drawableWidth=totalWidth;
        }

        ImageView.ScaleType scaleType = getScaleType();
        switch(scaleType){
            case CENTER:
                startX = xmid-drawableWidth/2;
                startY = ymid-drawableHeight/2;
                break;
            case FIT_START:
                startX = left;
                startY = ymid-drawableHeight/2;
                break;
            case FIT_END:
                startX = left+totalWidth-drawableWidth;
                startY = ymid-drawableHeight/2;
                break;
            // Every scale type other than CENTER, FIT_START and FIT_END is treated as filling the
            // whole padded area.
            default:
                startX = left;
                startY = top;
                // other scale types cover the whole padded area
                drawableWidth = totalWidth;
                drawableHeight = totalHeight;
        }

        return new int[]{startX, startY, startX + drawableWidth, startY + drawableHeight};
    }

    /**
     * Returns a new ARGB bitmap of the same size that keeps the source only inside rect. The grey
     * rounded rectangle serves only as a mask: with SRC_IN, source pixels survive only where that
     * fill is opaque, so the corners outside it stay transparent.
     */
    public static Bitmap clipToRoundRect(Bitmap bitmap, int radius, RectF rect) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xFF424242;
        final Paint paint = new Paint();
        final Rect bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final float roundPx = radius;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rect, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, bitmapRect, bitmapRect, paint);

        return output;
    }

    /**
     * Shared by all three constructors. It builds the paints, the paths and the texture before any
     * size callback or touch event can use them.
     */
    private void init() {
        circlePath = new Path();
        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        // The CLEAR transfer mode set by configureErasePaint ignores the source color, so this red
        // is visible only through getColor and does not tint what is erased.
        erasePaint.setColor(0xFFFF0000);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.BEVEL);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        setStrokeWidth(6);

        defaultPaint = new Paint();
        scratchPath = new Path();
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        Bitmap textureBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o3);
        texture = new BitmapDrawable(getResources(), textureBitmap);
        texture.setTileModeXY(Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);

        // Must come after erasePaint exists, because it changes that paint's transfer mode.
        configureErasePaint();
    }

    public void configureErasePaint() {
        getErasePaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Rebuilds a fully covered overlay at the view's current size, zeroes the progress and
     * redraws. The view needs a non-zero size first, because Bitmap.createBitmap rejects a width
     * or height of 0.
     */
    public void resetReveal() {
        revealPercent = 0;
        configureErasePaint();
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        // The border width insets the rounded clip, so the cover stays inside the border ring.
        int inset = (int) getBorderWidth();

        RectF borderRect = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        Rect textureRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        texture.setBounds(textureRect);
        texture.draw(bitmapCanvas);

        // Clips with a radius one pixel smaller than the view's corners. The canvas is then wiped
        // and the clipped copy drawn back, so everything outside the rounded rectangle ends up
        // transparent.
        Bitmap clip = clipToRoundRect(bitmap, (int) getCornerRadius() - 1, borderRect);
        bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        bitmapCanvas.drawBitmap(clip, 0, 0, null);
        invalidate();
    }

    public int getColor() {
        return erasePaint.getColor();
    }

    public Paint getErasePaint() {
        return erasePaint;
    }

    public ScratchImageView(Context context) {
        super(context);
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScratchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Draws in this order: the rounded image from the superclass, then the overlay, then the
     * stroke still in progress.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawPath(scratchPath, erasePaint);

    }

    /**
     * Replaces the overlay with a fresh, fully covered one on every resize, so any scratching done
     * before is lost, while revealPercent keeps its old value.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        int inset = (int) getBorderWidth();

        RectF borderRect = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        Rect textureRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        texture.setBounds(textureRect);
        texture.draw(bitmapCanvas);
        Bitmap clip = clipToRoundRect(bitmap, (int) getCornerRadius() - 1, borderRect);
        bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        bitmapCanvas.drawBitmap(clip, 0, 0, null);
    }

    /**
     * Returns true for every event so the view keeps receiving the move and lift events of a
     * gesture. Other actions are consumed without changing anything.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scratchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                scratchTo(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                scratchEnd();
                invalidate();
                break;
        }
        return true;
    }

    public void setRevealListener(RevealListener listener) {
        this.listener = listener;
    }

    public void setStrokeWidth(int width) {
        erasePaint.setStrokeWidth(width * STROKE_WIDTH_SCALE);
    }

    /**
     * Compares for exact equality, so only a measured ratio of exactly 1 counts as revealed.
     */
    public boolean isRevealed() {
        return revealPercent == 1.0;
    }

    /**
     * The cleared width and height equal the full image bounds, so startX works out to x + w/2 -
     * w/2 = x, startY likewise to y, and the whole image area is wiped. A reveal check and a
     * redraw follow.
     */
    public void clearCenterArea(){
        int[] bounds = getImageBounds();
        int x = bounds[0];
        int y = bounds[1];
        int w = bounds[2] - x;
        int h = bounds[3] - y;

        int xmid = w/2;
        int ymid = h/2;

        int clearWidth = w;
        int clearHeight = h;
        int startX = x+xmid-(clearWidth/2);
        int startY = y+ymid-(clearHeight/2);

        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        bitmapCanvas.drawRect(startX, startY, startX+clearWidth, startY+clearHeight, paint);

        startRevealCheck();
        invalidate();
    }

    public void clearCenterAndRefresh(){
        clearCenterArea();
    }

}
