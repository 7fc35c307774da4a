// Replacement for the Android-Image-Cropper library's CropImageView (not served by the registry): shows an image with a movable crop window and cuts it out.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Keeps the crop window in bitmap pixels and maps it to the view through a centre-fit matrix,
 * which is rebuilt on each draw and touch. A drag inside the window moves it, clamped to the
 * image, and a drag near a corner resizes it.
 */
public class CropImageView extends FrameLayout {

    private Bitmap bitmap;
    /** Crop window in bitmap pixels. */
    private final RectF crop = new RectF();
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private final Matrix imageMatrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private float lastX;
    private float lastY;
    private int dragCorner = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3f);
        shadePaint.setColor(0x88000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCrop();
        invalidate();
    }

    /** Kept for callers; the window always shows the whole image. */
    public void setAutoZoomEnabled(boolean enabled) {
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed) {
            resetCrop();
        }
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        fixedAspectRatio = true;
        resetCrop();
        invalidate();
    }

    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        return new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right), Math.round(crop.bottom));
    }

    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) {
            return;
        }
        crop.set(rect);
        crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = getCropRect();
        int w = Math.max(1, r.width());
        int h = Math.max(1, r.height());
        return Bitmap.createBitmap(bitmap, r.left, r.top, Math.min(w, bitmap.getWidth() - r.left), Math.min(h, bitmap.getHeight() - r.top));
    }

    /** Largest window of the current ratio (or the whole image) centred on the image. */
    private void resetCrop() {
        if (bitmap == null) {
            return;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        if (!fixedAspectRatio || aspectX <= 0 || aspectY <= 0) {
            crop.set(0, 0, bw, bh);
            return;
        }
        float ratio = aspectX / (float) aspectY;
        float w = bw;
        float h = w / ratio;
        if (h > bh) {
            h = bh;
            w = h * ratio;
        }
        crop.set((bw - w) / 2f, (bh - h) / 2f, (bw + w) / 2f, (bh + h) / 2f);
    }

    private void updateMatrix() {
        imageMatrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        imageMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF view = new RectF();
        imageMatrix.mapRect(view, crop);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        canvas.drawRect(image.left, image.top, image.right, view.top, shadePaint);
        canvas.drawRect(image.left, view.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, view.top, view.left, view.bottom, shadePaint);
        canvas.drawRect(view.right, view.top, image.right, view.bottom, shadePaint);
        canvas.drawRect(view, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        updateMatrix();
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = findCorner(p[0], p[1]);
                lastX = p[0];
                lastY = p[1];
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = p[0] - lastX;
                float dy = p[1] - lastY;
                lastX = p[0];
                lastY = p[1];
                if (dragCorner < 0) {
                    crop.offset(dx, dy);
                    float ox = Math.max(0, -crop.left) - Math.max(0, crop.right - bitmap.getWidth());
                    float oy = Math.max(0, -crop.top) - Math.max(0, crop.bottom - bitmap.getHeight());
                    crop.offset(ox, oy);
                } else {
                    moveCorner(dx, dy);
                }
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }

    private int findCorner(float x, float y) {
        float slop = Math.max(crop.width(), crop.height()) / 8f;
        float[][] corners = {{crop.left, crop.top}, {crop.right, crop.top}, {crop.left, crop.bottom}, {crop.right, crop.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(corners[i][0] - x) < slop && Math.abs(corners[i][1] - y) < slop) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only the four corners resize the window in this stub, unlike Android-Image-Cropper, whose
     * crop window edges can also be dragged.
     */
    private void moveCorner(float dx, float dy) {
        boolean left = dragCorner == 0 || dragCorner == 2;
        boolean top = dragCorner == 0 || dragCorner == 1;
        if (fixedAspectRatio && aspectX > 0 && aspectY > 0) {
            dy = (left == top ? dx : -dx) * aspectY / aspectX;
        }
        RectF next = new RectF(crop);
        if (left) next.left += dx; else next.right += dx;
        if (top) next.top += dy; else next.bottom += dy;
        if (next.width() > 10 && next.height() > 10 && next.left >= 0 && next.top >= 0
                && next.right <= bitmap.getWidth() && next.bottom <= bitmap.getHeight()) {
            crop.set(next);
        }
    }
}
