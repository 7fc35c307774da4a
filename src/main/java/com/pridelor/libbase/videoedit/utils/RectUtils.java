/*
 * Changes a RectF in place: scale grows or shrinks it about its own center, and rotate moves it so
 * that its center turns around a given pivot by an angle in degrees, while its width and height
 * stay the same.
 */
package com.pridelor.libbase.videoedit.utils;

import android.graphics.RectF;

public class RectUtils {
    public static void scale(RectF rectF, float scale) {
        float width = rectF.width();
        float height = rectF.height();


        // Example: width 100 at scale 1.2 gives dWidth 20, so the left and right sides each move
        // outward by 10.
        float dWidth = scale * width - width;
        float dHeight = scale * height - height;


        float dhWidth = dWidth / 2;
        float dhHeight = dHeight / 2;

        rectF.left -= dhWidth;
        rectF.top -= dhHeight;
        rectF.right += dhWidth;
        rectF.bottom += dhHeight;
    }

    public static void rotate(RectF rectF, float centerX, float centerY, float randomAngle) {
        float curX = rectF.centerX();
        float curY = rectF.centerY();

        float sin = (float) Math.sin(Math.toRadians(randomAngle));
        float cos = (float) Math.cos(Math.toRadians(randomAngle));

        // This is the usual 2D rotation of the center about the pivot; in Android's y-down screen
        // coordinates, a positive angle turns clockwise.
        float destX = centerX + (curX - centerX) * cos - (curY - centerY) * sin;
        float destY = centerY + (curY - centerY) * cos + (curX - centerX) * sin;

        float dx = destX - curX;
        float dy = destY - curY;


        rectF.offset(dx, dy);
    }
}
