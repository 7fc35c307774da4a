/*
 * Null-or-recycled check, and a recycle that skips null or already recycled bitmaps.
 */
package app.poster.util;

import android.graphics.Bitmap;

public class BitmapUtils {

    public static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
