// Replacement for the BlurKit library (RenderScript blur; not served by the registry): blurs a bitmap in place with a plain Java box blur.
package io.alterac.blurkit;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs on the CPU with three horizontal-then-vertical box passes instead of RenderScript, so the
 * radius has no upper limit here, while RenderScript's blur accepts at most 25. An immutable
 * source comes back as a new ARGB_8888 bitmap instead of being changed.
 */
public class BlurKit {

    private static BlurKit instance;

    public static void init(Context context) {
        if (instance == null) {
            instance = new BlurKit();
        }
    }

    public static BlurKit getInstance() {
        if (instance == null) {
            throw new RuntimeException("BlurKit not initialized!");
        }
        return instance;
    }

    /** Blurs the bitmap in place (three box passes of the radius, about a gaussian) and returns it. */
    public Bitmap blur(Bitmap src, int radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        if (src.isMutable()) {
            src.setPixels(pixels, 0, w, 0, 0, w, h);
            return src;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, rr = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, Math.max(0, Math.min(length - 1, i)), w, horizontal)];
                a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (rr / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                int remove = in[index(line, Math.max(0, i - r), w, horizontal)];
                int add = in[index(line, Math.min(length - 1, i + r + 1), w, horizontal)];
                a += (add >>> 24) - (remove >>> 24);
                rr += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
