/*
 * Bitmap operations that return a new bitmap: crop, scale, rotate, flip, alpha change and overlay,
 * plus gradient fills. When autoRecycle is set, the source is recycled only if a different bitmap
 * came back, so the result is never recycled. The overlay methods build on createVerticalGradient
 * to lay down a solid background, then draw the back and front bitmaps on top.
 */
package app.imageutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

public class BitmapTransforms {

    public static Bitmap cropBitmap(Bitmap bitmap, int xStart, int yStart, int width, int height, boolean autoRecycle) {
        if (bitmap == null) return null;
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, xStart, yStart, width, height);
        // The identity check matters because createBitmap can hand back the source itself, and
        // recycling it would also destroy the result.
        if (newBitmap != bitmap && autoRecycle) bitmap.recycle();

        return newBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float ratio, boolean autoRecycle) {
        if (bitmap == null) return null;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Both axes use the same ratio, so the aspect ratio is kept; for example 0.5 turns 800x600
        // into 400x300.
        matrix.preScale(ratio, ratio);

        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (resizedBitmap != bitmap && autoRecycle) bitmap.recycle();

        return resizedBitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float angle, boolean autoRecycle) {
        if (bitmap == null) return null;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // The output takes the size of the rotated bounds, so angles that are not multiples of 90
        // give a larger bitmap with transparent corners.
        matrix.setRotate(angle);

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (rotatedBitmap != bitmap && autoRecycle) bitmap.recycle();

        return rotatedBitmap;
    }

    public static Bitmap flipBitmap(Bitmap bitmap, boolean isHorizontal, boolean isVertical, boolean autoRecycle) {
        // Unlike the other transforms, this one has no null check, so a null bitmap throws here.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();

        if (isHorizontal && !isVertical) {
            matrix.postScale(-1, 1);
        }

        if (isVertical && !isHorizontal) {
            matrix.postScale(1, -1);
        }

        if (isHorizontal && isVertical) {
            matrix.postScale(-1, -1);
        }

        // Filtering is on here, so pixels are smoothed while they are mapped.
        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        if (flippedBitmap != bitmap && autoRecycle) {
            bitmap.recycle();
        }

        return flippedBitmap;
    }

    /**
     * Null or empty colors return null, and a single color fills the whole bitmap. With several
     * colors, angle 45 runs the gradient diagonally from the top-left to the bottom-right, and
     * every other angle runs it top to bottom through the horizontal center. Passing null
     * positions spaces the colors evenly.
     */
    public static Bitmap createGradient(int width, int height, int[] colors, int angle) {
        if (colors == null || colors.length == 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        if (colors.length == 1) {
            canvas.drawColor(colors[0]);
        } else {
            LinearGradient gradient;
            if (angle == 45) {
                gradient = new LinearGradient(0, 0, width, height, colors, null, Shader.TileMode.CLAMP);
            } else {
                gradient = new LinearGradient(width / 2f, 0, width / 2, height, colors, null, Shader.TileMode.CLAMP);
            }
            Paint paint = new Paint();
            paint.setShader(gradient);
            canvas.drawRect(new Rect(0, 0, width, height), paint);
        }

        return bitmap;
    }

    public static Bitmap createVerticalGradient(int width, int height, int[] colors) {
        // Angle 90 falls into the non-45 branch of createGradient, which is the top-to-bottom
        // gradient.
        return createGradient(width, height, colors, 90);
    }

    public static Bitmap setBitmapAlpha(Bitmap bitmap, int alpha, boolean autoRecycled){
        if(bitmap == null) return null;

        Paint paint = new Paint();
        // Alpha runs from 0 to 255 and is applied through the paint, so every pixel's opacity is
        // scaled while the source is copied into a new ARGB_8888 bitmap of the same size.
        paint.setAlpha(alpha);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        if (bitmap != newBitmap && autoRecycled) bitmap.recycle();
        return newBitmap;
    }

    public static Bitmap cropCenter(Bitmap srcBitmap, int newWidth, int newHeight, boolean autoRecycled) {
        if (srcBitmap == null) return null;

        // The start is centered with integer division; a 100x80 source cropped to 50x50 starts at
        // (25, 15). A crop larger than the source gives a negative start, and createBitmap rejects
        // it.
        int xStart = srcBitmap.getWidth() / 2 - newWidth / 2;
        int yStart = srcBitmap.getHeight() / 2 - newHeight / 2;

        Bitmap newBitmap = Bitmap.createBitmap(srcBitmap, xStart, yStart, newWidth, newHeight);
        if (newBitmap != srcBitmap && autoRecycled) srcBitmap.recycle();

        return newBitmap;
    }

    public static Bitmap overlayCentered(Bitmap backBitmap, Bitmap frontBitmap) {
        // A null rect makes overlayWithBackground center the front bitmap at its own size on a
        // white background.
        return overlayBitmap(backBitmap, frontBitmap, null);
    }

    public static Bitmap overlayBitmap(Bitmap backBitmap, Bitmap frontBitmap, Rect baseRect){
        return overlayWithBackground(backBitmap, frontBitmap, baseRect, Color.WHITE);
    }

    /**
     * Builds a new bitmap the size of the back bitmap and fills it with the background color. The
     * back bitmap is drawn at full size, then the front bitmap is scaled into destRect, each in
     * its own layer that is merged when restored. A null or recycled input returns null, and
     * neither input is recycled.
     */
    public static Bitmap overlayWithBackground(Bitmap backBitmap, Bitmap frontBitmap, Rect baseRect, int background) {
        if (backBitmap == null || backBitmap.isRecycled() || frontBitmap == null || frontBitmap.isRecycled()) {
            return null;
        }

        Rect destRect;
        if (baseRect == null){
            int twidth = frontBitmap.getWidth();
            int theight = frontBitmap.getHeight();
            // Half-sizes use integer division, so an odd front size loses a pixel; a 41x41 front
            // on a 100x100 back gets the rect 30..70, which is 40 wide.
            destRect = new Rect(backBitmap.getWidth() / 2 - twidth / 2, backBitmap.getHeight() / 2 - theight / 2,
                    backBitmap.getWidth() / 2 + twidth / 2, backBitmap.getHeight() / 2 + theight / 2);
        }else {
            destRect = baseRect;
        }

        Bitmap newBitmap = createVerticalGradient(backBitmap.getWidth(), backBitmap.getHeight(), new int[]{background});
        Canvas canvas = new Canvas(newBitmap);
        int layer = canvas.saveLayer(0f, 0f, backBitmap.getWidth(), backBitmap.getHeight(), new Paint());
        Rect rect1f = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());
        canvas.drawBitmap(backBitmap, rect1f, rect1f, null);
        canvas.restoreToCount(layer);

        layer = canvas.saveLayer(0f, 0f, backBitmap.getWidth(), backBitmap.getHeight(), new Paint());
        canvas.drawBitmap(frontBitmap, new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight()), destRect, null);
        canvas.restoreToCount(layer);

        return newBitmap;
    }
}
