// Plain stand-in for the native image-matting model (no model can be had here): the mask it makes keeps the whole picture, so cut-outs come back whole.
package com.example.imagematting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class ImageMatting {

    /** Fills the ALPHA_8 mask: with no model every pixel counts as foreground. */
    public static void generateMask(Context context, Bitmap input, Bitmap mask) {
        mask.eraseColor(0xFFFFFFFF);
    }

    public static void extractMask(Context context, Bitmap input, Bitmap mask) {
        generateMask(context, input, mask);
    }

    /** The input with the mask's alpha applied (DST_IN). */
    public static Bitmap applyMask(Bitmap input, Bitmap mask) {
        Bitmap out = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(input, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, null, new android.graphics.Rect(0, 0, input.getWidth(), input.getHeight()), paint);
        return out;
    }
}
