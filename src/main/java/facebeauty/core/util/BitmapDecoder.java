/*
 * decode scales down by the sample size; only front-camera pictures get a horizontal flip into a
 * new bitmap.
 */
package facebeauty.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Decodes a JPEG into an ARGB_8888 bitmap; a front-camera picture is mirrored back.
 */
public class BitmapDecoder {
    public static Bitmap decode(byte[] jpeg, int sampleSize, boolean isBackCamera) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves both sides, as BitmapFactory applies it.
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        if (bitmap == null || isBackCamera) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        // createBitmap may hand back its source unchanged, and recycling it then would destroy the
        // bitmap being returned.
        if (mirrored != bitmap) {
            bitmap.recycle();
        }
        return mirrored;
    }
}
