/*
 * Geometry helpers that change a RectF in place: one grows or shrinks it about its own center, and
 * the other moves it so that its center turns about a pivot.
 */
package app.imageutil;

import android.graphics.RectF;

public class RectTransforms {

    public static void scaleRectAboutCenter(RectF r, float scalar)
    {
        float oldWidth = r.width();
        float oldHeight = r.height();

        float newWidth = scalar * oldWidth;
        float newHeight = scalar * oldHeight;

        // Each edge moves out by half the growth; with scalar 2 and width 100, left moves out 50
        // and right moves out 50, giving width 200.
        float distWidth = (newWidth - oldWidth) / 2f;
        float distHeight = (newHeight - oldHeight) / 2f;

        r.left -= distWidth;
        r.top -= distHeight;
        r.right += distWidth;
        r.bottom += distHeight;
    }

    public static void rotateRectAboutPoint(RectF r, float centerX, float centerY, float roatetAngle)
    {
        float pointX = r.centerX();
        float pointY = r.centerY();

        float sin = (float) Math.sin(Math.toRadians(roatetAngle));
        float cos = (float) Math.cos(Math.toRadians(roatetAngle));

        // Only the center is rotated, so the rect keeps its size and is just translated; for
        // example, angle 90 with pivot (0,0) moves a center at (10,0) to (0,10).
        float offsetX = centerX + (pointX - centerX) * cos - (pointY - centerY) * sin;
        float offsetY = centerY + (pointY - centerY) * cos + (pointX - centerX) * sin;

        r.offset(offsetX - pointX, offsetY - pointY);
    }
}
