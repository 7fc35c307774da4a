/*
 * Finds the smallest box that holds every non-transparent pixel and returns that part of the
 * bitmap. The pixels are read once into an array, then four scans find left, top, right and
 * bottom. Each scan after the first starts from bounds already found, so it skips rows and columns
 * known to be empty.
 */
package app.imageutil;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapTrimmer {

    /**
     * Crops away the fully transparent rows and columns around the bitmap's content.
     */
    public static Bitmap trimTransparentBorders(Bitmap bitmap) {
        int left = 0;
        int right = bitmap.getWidth();
        int top = 0;
        int bottom = bitmap.getHeight();

        // Copies all pixels in row-major order, so pixel (x, y) sits at index x + y * width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];

        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Scans column by column for the first column with content; setting both loop variables
        // past their limits ends both loops at the first hit.
        for (int idx = 0; idx < bitmap.getWidth(); idx++) {
            for (int idy = 0; idy < bitmap.getHeight(); idy++) {
                // A pixel counts as content whenever its whole ARGB int differs from
                // Color.TRANSPARENT (zero), so an alpha-zero pixel with non-zero color bits still
                // counts.
                if (pixels[idx + (idy * bitmap.getWidth())] != Color.TRANSPARENT) {
                    left = idx;
                    idx = bitmap.getWidth();
                    idy = bitmap.getHeight();
                }
            }
        }

        for (int idy = 0; idy < bitmap.getHeight(); idy++) {
            for (int idx = left; idx < bitmap.getWidth(); idx++) {
                if (pixels[idx + (idy * bitmap.getWidth())] != Color.TRANSPARENT) {
                    top = idy;
                    idx = bitmap.getWidth();
                    idy = bitmap.getHeight();
                }
            }
        }

        // Right and bottom are stored as exclusive bounds, which is why one is added to the index
        // where content is found.
        for (int idx = bitmap.getWidth() - 1; idx >= left; idx--) {
            for (int idy = bitmap.getHeight() - 1; idy >= top; idy--) {
                if (pixels[idx + (idy * bitmap.getWidth())] != Color.TRANSPARENT) {
                    right = idx + 1;
                    idx = -1;
                    idy = -1;
                }
            }
        }

        for (int idy = bitmap.getHeight() - 1; idy >= top; idy--) {
            for (int idx = bitmap.getWidth() - 1; idx >= left; idx--) {
                if (pixels[idx + (idy * bitmap.getWidth())] != Color.TRANSPARENT) {
                    bottom = idy + 1;
                    idx = -1;
                    idy = -1;
                }
            }
        }

        // For a 10x10 bitmap with content in columns 2 to 5 and rows 3 to 7, the bounds are left
        // 2, top 3, right 6 and bottom 8, giving a 4x5 crop; a fully transparent bitmap keeps the
        // full bounds.
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }
}
