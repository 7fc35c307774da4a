/*
 * Blends two packed ARGB colours one channel at a time by linear interpolation, with ratio clamped
 * to [0,1] so 0 returns color1 and 1 returns color2.
 */
package app.animation.sequence;

import android.graphics.Color;

public class ColorUtils {
    public static int blendColors(int color1, int color2, float ratio) {
        if (ratio < 0f) ratio = 0f;
        if (ratio > 1f) ratio = 1f;
        int aa = Color.alpha(color2) - Color.alpha(color1);
        int ra = Color.red(color2) - Color.red(color1);
        int ga = Color.green(color2) - Color.green(color1);
        int ba = Color.blue(color2) - Color.blue(color1);

        // Each channel is rounded; e.g. red 0 to 255 at ratio 0.5 gives 0 + 255 × 0.5 = 127.5,
        // which rounds to 128.
        int dstA = Math.round(Color.alpha(color1) + (aa * ratio));
        int dstR = Math.round(Color.red(color1) + (ra * ratio));
        int dstG = Math.round(Color.green(color1) + (ga * ratio));
        int dstB = Math.round(Color.blue(color1) + (ba * ratio));
        return Color.argb(dstA,dstR,dstG,dstB);
    }
}
