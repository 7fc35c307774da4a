/*
 * Matrix-based helpers for points and rects, plus the sizing math that places a bitmap inside an
 * image view. The point helpers change the given array in place and return it, while the rect
 * helpers return new RectFs. computeScaledRect and computeBitmapFitRect share the same fit-or-crop
 * math, and the Fit and Default variants call them with a null scale type to get fitting.
 */
package app.imageutil;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

public class ImageMatrixUtils {
    /**
     * Tag for the debug logs written by the fit computations.
     */
    private static final String TAG = "Cy33C";

    public static float[] rotatePoints(float[] points, float angle) {
        Matrix matrix = new Matrix();
        // The pivot is half of the first point's coordinates, not the center of all points, so
        // every point in the array turns about (points[0]/2, points[1]/2).
        matrix.postRotate(angle, points[0] / 2f, points[1] / 2f);
        matrix.mapPoints(points);
        return points;
    }

    public static float[] scalePoints(float[] points, float scale) {
        Matrix matrix = new Matrix();
        // Scales about the origin (0,0), so the coordinates are just multiplied by scale.
        matrix.postScale(scale, scale);
        matrix.mapPoints(points);
        return points;
    }

    public static float[] translatePoints(float[] points, float xTrans, float yTrans) {
        Matrix matrix = new Matrix();
        matrix.preTranslate(xTrans, yTrans);
        matrix.mapPoints(points);
        return points;
    }

    public static RectF scaleRect(RectF oldRect, float scale) {
        // Scales every edge about the origin, so the rect's position changes as well as its size;
        // for example (10,10,20,20) at scale 2 becomes (20,20,40,40).
        return new RectF(oldRect.left * scale, oldRect.top * scale, oldRect.right * scale, oldRect.bottom * scale);
    }

    public static RectF rotateRectAboutCenter(RectF rect, float angle) {
        RectF newRect = new RectF(rect);
        Matrix matrix = new Matrix();
        matrix.postRotate(angle, newRect.centerX(), newRect.centerY());
        // mapRect returns the axis-aligned bounding box of the rotated corners, so any angle other
        // than a multiple of 90 makes the result larger than the input.
        matrix.mapRect(newRect);

        return newRect;
    }

    public static RectF translateRect(RectF oldRect, float xTrans, float yTrans) {
        RectF newRect = new RectF(oldRect);
        Matrix matrix = new Matrix();
        matrix.postTranslate(xTrans, yTrans);
        matrix.mapRect(newRect);

        return newRect;
    }

    public static Rect toRect(RectF oldRect) {
        // Adds 0.5 and then truncates, which rounds non-negative coordinates to the nearest
        // integer.
        return new Rect((int) (oldRect.left + 0.5f), (int) (oldRect.top + 0.5F),
                (int) (oldRect.right + 0.5f), (int) (oldRect.bottom + 0.5f));
    }

    /**
     * Parses a "W:H" ratio and sets the longer side to baseLine; "16:9" with baseLine 1080 gives
     * 1080 by (1080/16)*9 = 607.5, truncated to 607. Input without a colon returns an empty array,
     * and a non-numeric part throws NumberFormatException.
     */
    public static int[] computeSizeForRatio(String ratio, float baseLine) {
        String[] rates = ratio.split(":");
        if (rates.length > 1) {
            float xRatio = Float.parseFloat(rates[0]);
            float yRatio = Float.parseFloat(rates[1]);
            int newWidth;
            int newHeight;

            if (xRatio > yRatio) {
                newWidth = (int) baseLine;
                newHeight = (int) (((float) newWidth / xRatio) * yRatio);
            } else if (yRatio > xRatio) {
                newHeight = (int) baseLine;
                newWidth = (int) (((float) newHeight / yRatio) * xRatio);
            } else {
                newHeight = newWidth = (int) baseLine;
            }

            return new int[]{newWidth, newHeight};
        }

        return new int[]{};
    }

    public static int[] computeRatioSize(String ratio, float width, float height) {
        String[] rates = ratio.split(":");
        if (rates.length > 1) {
            float xRatio = Float.parseFloat(rates[0]);
            float yRatio = Float.parseFloat(rates[1]);
            int newWidth;
            int newHeight;

            // An equal ratio becomes a square whose side is the larger of the two sizes, rounded.
            if (xRatio == yRatio) {
                float size = Math.max(width, height);
                newHeight = newWidth = (int) (size + 0.5f);
            } else {
                // A portrait ratio keeps the given width and derives the height, and a landscape
                // ratio keeps the height and derives the width; "3:4" with width 600 gives 600 by
                // 800.
                if (xRatio < yRatio) {
                    newWidth = (int) width;
                    newHeight = (int) (((float) newWidth / xRatio) * yRatio);
                } else {
                    newHeight = (int) height;
                    newWidth = (int) (((float) newHeight / yRatio) * xRatio);
                }
            }

            return new int[]{newWidth, newHeight};
        }

        return new int[]{};
    }

    /**
     * CENTER_CROP takes the larger scale so the bitmap covers the view, and any other type,
     * including null, takes the smaller scale so the whole bitmap fits. The scaled bitmap is then
     * centered in the view. For a 1080x1920 view and a 2000x1000 bitmap, fitting scales by 0.54 to
     * 1080x540 and gives the rect (0,690,1080,1230). Cropping scales by 1.92 to 3840x1920, which
     * puts left at -1380.
     */
    public static RectF computeScaledRect(float imageViewWidth, float imageViewHeight,
                                          float bitmapWidth, float bitmapHeight, ImageView.ScaleType scaleType) {
        float scale;
        if (scaleType == ImageView.ScaleType.CENTER_CROP){
            scale = Math.max(imageViewWidth / bitmapWidth, imageViewHeight / bitmapHeight);
        }
        else {
            scale = Math.min(imageViewWidth / bitmapWidth, imageViewHeight / bitmapHeight);
        }

        Log.d(TAG, "imageView : " + imageViewWidth + " X " + imageViewHeight);
        Log.d(TAG, "bitmap : " + bitmapWidth + " X " + bitmapHeight);
        Log.d(TAG, "scale : " + scale);

        float bitmapWidthScale = scale * bitmapWidth;
        float bitmapHeightScale = scale * bitmapHeight;

        Log.d(TAG, "bitmapScale : " + bitmapWidthScale + " X " + bitmapHeightScale);

        // The offsets are computed from sizes rounded to whole pixels, but the right and bottom
        // edges add the unrounded scaled size.
        float widthDiff = ((int) (imageViewWidth + 0.5f) - (int) (bitmapWidthScale + 0.5f)) / 2f;
        float heightDiff = ((int) (imageViewHeight + 0.5f) - (int) (bitmapHeightScale + 0.5f)) / 2f;

        Log.d(TAG, "widthDiff : " + widthDiff);
        Log.d(TAG, "heightDiff : " + heightDiff);

        RectF rectF = new RectF();
        rectF.left = widthDiff;
        rectF.right = rectF.left + bitmapWidthScale;
        rectF.top = heightDiff;
        rectF.bottom = rectF.top + bitmapHeightScale;

        return rectF;
    }

    /**
     * Works out where the drawable appears on screen from the scale entries of the view's image
     * matrix alone. The translation is ignored, and the scaled drawable is assumed to be centered
     * in the view. A null view or a view with no drawable returns an empty rect.
     */
    public static RectF getImageDisplayRect(ImageView imageView) {
        if (imageView == null || imageView.getDrawable() == null) {
            return new RectF();
        }

        final float[] imageMatrix = new float[9];
        Matrix matrix = imageView.getImageMatrix();
        matrix.getValues(imageMatrix);

        final float scaleX = imageMatrix[Matrix.MSCALE_X];
        final float scaleY = imageMatrix[Matrix.MSCALE_Y];
        Drawable drawable = imageView.getDrawable();
        final int imageWidth = drawable.getIntrinsicWidth();
        final int imageHeight = drawable.getIntrinsicHeight();
        final int screenWidth = imageView.getWidth();
        final int screenHeight = imageView.getHeight();

        final int actualWidth = Math.round(imageWidth * scaleX);
        final int actualHeight = Math.round(imageHeight * scaleY);
        final int imgViewWidth;
        final int imgViewHeight;
        imgViewWidth = screenWidth;
        imgViewHeight = screenHeight;
        // For a 500x250 drawable at scale 2 in a 1080x1080 view, the displayed size is 1000x500,
        // so left is 40 and top is 290.
        final float top = (imgViewHeight - actualHeight) / 2f;
        final float left = (imgViewWidth - actualWidth) / 2f;
        final float right = left + actualWidth;
        final float bottom = top + actualHeight;

        RectF rectF = new RectF();
        rectF.left = left;
        rectF.right = right;
        rectF.top = top;
        rectF.bottom = bottom;

        return rectF;
    }

    public static RectF computeFitRect(float imageViewWidth, float imageViewHeight,
                                       float bitmapWidth, float bitmapHeight) {
        // Passing null as the scale type picks the smaller scale in computeScaledRect, which means
        // fit-inside.
        return computeScaledRect(imageViewWidth, imageViewHeight, bitmapWidth, bitmapHeight, null);
    }

    /**
     * The same math as computeScaledRect, using the bitmap's own pixel size; a null or recycled
     * bitmap returns an empty rect instead of being measured.
     */
    public static RectF computeBitmapFitRect(float imageViewWidth, float imageViewHeight,
                                             Bitmap bitmap, ImageView.ScaleType scaleType) {
        if (bitmap != null && !bitmap.isRecycled()) {
            float scale;
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (scaleType == ImageView.ScaleType.CENTER_CROP){
                scale = Math.max(imageViewWidth / bitmapWidth, imageViewHeight / bitmapHeight);
            }
            else {
                scale = Math.min(imageViewWidth / bitmapWidth, imageViewHeight / bitmapHeight);
            }

            Log.d(TAG, "imageView : " + imageViewWidth + " X " + imageViewHeight);
            Log.d(TAG, "bitmap : " + bitmap.getWidth() + " X " + bitmap.getHeight());
            Log.d(TAG, "scale : " + scale);

            float bitmapWidthScale = scale * bitmapWidth;
            float bitmapHeightScale = scale * bitmapHeight;

            Log.d(TAG, "bitmapScale : " + bitmapWidthScale + " X " + bitmapHeightScale);

            float widthDiff = ((int) (imageViewWidth + 0.5f) - (int) (bitmapWidthScale + 0.5f)) / 2f;
            float heightDiff = ((int) (imageViewHeight + 0.5f) - (int) (bitmapHeightScale + 0.5f)) / 2f;

            Log.d(TAG, "widthDiff : " + widthDiff);
            Log.d(TAG, "heightDiff : " + heightDiff);

            RectF rectF = new RectF();
            rectF.left = widthDiff;
            rectF.right = rectF.left + bitmapWidthScale;
            rectF.top = heightDiff;
            rectF.bottom = rectF.top + bitmapHeightScale;

            return rectF;
        }

        return new RectF();
    }

    public static RectF computeBitmapFitRectDefault(float imageViewWidth, float imageViewHeight, Bitmap bitmap) {
        return computeBitmapFitRect(imageViewWidth, imageViewHeight, bitmap, null);
    }
}
