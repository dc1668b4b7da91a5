/*
 * Compares bitmaps by their raw pixel bytes. One method gives the fraction of byte positions that
 * match between two bitmaps of the same size and config, the other the fraction of zero bytes in a
 * single bitmap.
 */
package ads;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BitmapUtils {


    public static float calculateSimilarity(Bitmap bitmap1, Bitmap bitmap2) {
        if (bitmap1 == null || bitmap2 == null || (bitmap1.getWidth() != bitmap2.getWidth() || bitmap1.getHeight() != bitmap2.getHeight())) {
            return 0;
        }
        if (bitmap1.getConfig() != bitmap2.getConfig()) {
            return 0;
        }
        // The buffer holds height times the row stride, so any padding bytes at the end of each
        // row are counted too.
        ByteBuffer buffer1 = ByteBuffer.allocate(bitmap1.getHeight() * bitmap1.getRowBytes());
        bitmap1.copyPixelsToBuffer(buffer1);

        ByteBuffer buffer2 = ByteBuffer.allocate(bitmap2.getHeight() * bitmap2.getRowBytes());
        bitmap2.copyPixelsToBuffer(buffer2);

        byte[] array1 = buffer1.array();
        byte[] array2 = buffer2.array();

        int count = array1.length;
        int sameCount = 0;
        for (int i = 0; i < count; i++) {
            if (array1[i] == array2[i]) {
                sameCount++;
            }
        }
        // For example, 3 equal bytes out of 4 gives 0.75; a null bitmap or a mismatch in size or
        // config returns 0 before any copying.
        return (float) sameCount / count;
    }

    public static float calculateZeroRatio(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] array = buffer.array();
        int count = array.length;
        int zeroCount = 0;
        for (int i = 0; i < count; i++) {
            if (array[i] == 0) {
                zeroCount++;
            }
        }
        // A buffer that is entirely zero gives 1.0; a null bitmap returns 0.
        return (float) zeroCount / count;
    }
}
