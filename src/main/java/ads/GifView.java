/*
 * An image view that plays the raw loading animation as a Movie and redraws itself every frame.
 * Only the two-argument constructor, used when the view is inflated from layout XML, loads the
 * animation, so a view built with either other constructor draws only the plain image view.
 */
package ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramevo.tikfollower.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class GifView extends AppCompatImageView {
    private long startTime;
    public InputStream inputStream;
    public Movie movie;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setFocusable(true);
        this.inputStream = context.getResources().openRawResource(R.raw.loading);
        // Reads the whole resource into memory, because Movie.decodeByteArray needs the complete
        // bytes at once.
        byte[] readStream = readStream(this.inputStream);
        this.movie = Movie.decodeByteArray(readStream, 0, readStream.length);
    }

    public GifView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private byte[] readStream(InputStream input) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        try {
            int read = input.read(buffer);
            if (read >= 0) {
                // keep reading until the end of the stream
                while (read >= 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                    read = input.read(buffer);
                }
                return byteArrayOutputStream.toByteArray();
            }
            // Returns null for an empty stream, and also on any read error.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long uptimeMillis = SystemClock.uptimeMillis();
        // A startTime of zero marks the first frame, so playback time counts from the first draw.
        if (this.startTime == 0) {
            this.startTime = uptimeMillis;
        }
        if (this.movie != null) {
            int duration = this.movie.duration();
            if (duration == 0) {
                // A movie that reports no duration loops as if it lasted three seconds, which also
                // avoids a modulo by zero below.
                duration = 3000;
            }
            // Wraps the elapsed time into one loop: 4500 ms into a 3000 ms movie shows the frame
            // at 1500 ms.
            int time = (int) ((uptimeMillis - this.startTime) % duration);
            this.movie.setTime(time);
            this.movie.draw(canvas, getWidth() - 200, getHeight() - 200);
            // Asks for another draw right away, which keeps the animation running while the view
            // is shown.
            invalidate();
        }
    }
}
