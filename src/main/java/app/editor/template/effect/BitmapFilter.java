/*
 * The mosaic filter: the picture is cut into cells of the configured size, and each cell is
 * painted with its average colour (squares, or circles on the picture), mixed with the picture by
 * the strength.
 */
package app.editor.template.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BitmapFilter {

    public static Bitmap apply(Bitmap source, FilterConfig config) {
        int w = source.getWidth();
        int h = source.getHeight();
        // Taking at least 1 keeps the loops moving when the radius is 0 or negative; each step
        // advances by cell.
        int cell = Math.max(1, config.radius);
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // The copy is mutable so the Canvas can draw on it, while the averages come from the
        // untouched pixels array, so cells painted earlier never change the colour of later ones.
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Example: strength 50 gives 50 * 255 / 100 = 127; values outside 0..100 are clamped to
        // 0..255.
        paint.setAlpha(Math.max(0, Math.min(255, config.strength * 255 / 100)));
        for (int top = 0; top < h; top += cell) {
            for (int left = 0; left < w; left += cell) {
                long r = 0, g = 0, b = 0, count = 0;
                // count is never 0, since left < w and top < h make each cell hold at least one
                // pixel.
                for (int y = top; y < Math.min(h, top + cell); y++) {
                    for (int x = left; x < Math.min(w, left + cell); x++) {
                        int p = pixels[y * w + x];
                        r += Color.red(p);
                        g += Color.green(p);
                        b += Color.blue(p);
                        count++;
                    }
                }
                paint.setColor(Color.rgb((int) (r / count), (int) (g / count), (int) (b / count)));
                // Color.rgb yields an opaque colour and setColor replaces the alpha as well, so
                // the strength alpha is set again after it.
                paint.setAlpha(Math.max(0, Math.min(255, config.strength * 255 / 100)));
                // Edge cells are clipped to the bitmap: with w = 25 and cell 10, the last column
                // runs from 20 to 25.
                int right = Math.min(w, left + cell);
                int bottom = Math.min(h, top + cell);
                if (config.shape == FilterConfig.Shape.Circle) {
                    // The radius stays cell / 2 even for clipped edge cells; the picture shows
                    // through between the circles.
                    canvas.drawCircle((left + right) / 2f, (top + bottom) / 2f, cell / 2f, paint);
                } else {
                    canvas.drawRect(left, top, right, bottom, paint);
                }
            }
        }
        return out;
    }
}
