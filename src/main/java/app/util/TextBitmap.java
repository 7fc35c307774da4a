/*
 * Renders one line of text into a new ARGB bitmap sized to fit: width is the measured advance
 * rounded up, height spans the font's top-to-bottom extent, and the baseline sits at the ascent
 * depth.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

public class TextBitmap {
    public static Bitmap createTextBitmap(String text, int textSize, int color) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        final int width = Math.max(1, (int) Math.ceil(textPaint.measureText(text)));
        final Paint.FontMetrics metrics = textPaint.getFontMetrics();
        final int height = (int) Math.ceil(Math.abs(metrics.top) + Math.abs(metrics.bottom));
        // An empty string measures 0 wide, so the width is kept at 1 since createBitmap rejects 0.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, 0, Math.abs(metrics.ascent), textPaint);
        return bitmap;
    }

}
