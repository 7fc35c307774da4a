/*
 * An ImageView the user can zoom (pinch) and pan (drag). The image first fits the view; zoom is
 * kept between 1x and 4x of that fit, and panning never shows space beside an image larger than
 * the view. The scroll position is the point of the image at the view's centre, as fractions of
 * the image size, so two views can follow each other. Each change is reported to the
 * OnTouchImageViewListener.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Scale and offset live in imageMatrix; the effective scale is fitScale times zoom, and each
 * change passes through clampTranslation before setImageMatrix shows it.
 */
public class TouchImageView extends AppCompatImageView {

    public interface OnTouchImageViewListener {
        void onMove();
    }

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    private final Matrix imageMatrix = new Matrix();
    /**
     * Scratch array for getValues and setValues shared by the methods; each refills it from the
     * matrix before use, so nothing carries over between calls.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    /**
     * Scale at which the whole image fits the view; zoom multiplies it, so zoom 1 shows the fitted
     * image.
     */
    private float fitScale = 1f;
    private float zoom = 1f;
    private float lastX;
    private float lastY;
    private OnTouchImageViewListener listener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type makes the view draw with the matrix given to setImageMatrix instead of
        // fitting the image itself.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Reading the centre before zooming and restoring it after keeps the image point
                // at the view's centre fixed, so pinching zooms about the centre rather than the
                // fingers' focus.
                PointF centre = getScrollPosition();
                setZoomInternal(zoom * detector.getScaleFactor());
                setScrollPosition(centre.x, centre.y);
                notifyMove();
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new image needs a new fitScale, so zoom returns to 1 and the image is recentred.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new view size changes the fit as well, with the same reset of zoom and position.
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout, or with a drawable of no intrinsic size, there is nothing to fit and
        // fitScale keeps its last value.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // The smaller ratio fits both sides; e.g. a 2000x2000 image in a 1000x500 view gives
        // min(0.5, 0.25) = 0.25, a 500x500 image centred at offset 250, 0.
        fitScale = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
        zoom = 1f;
        imageMatrix.setScale(fitScale, fitScale);
        setScrollPosition(0.5f, 0.5f);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void setZoom(float scale) {
        PointF centre = getScrollPosition();
        setZoomInternal(scale);
        setScrollPosition(centre.x, centre.y);
    }

    private void setZoomInternal(float scale) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        // Only the scale entries are overwritten and the offset is left as it was; callers must
        // follow with setScrollPosition, which also clamps and applies the matrix.
        imageMatrix.getValues(values);
        float s = fitScale * zoom;
        values[Matrix.MSCALE_X] = s;
        values[Matrix.MSCALE_Y] = s;
        imageMatrix.setValues(values);
    }

    /** The image point at the view's centre, as fractions of the image width and height. */
    public PointF getScrollPosition() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return new PointF(0.5f, 0.5f);
        }
        imageMatrix.getValues(values);
        // Inverts viewX = trans + scale * imageX; e.g. trans 250, scale 0.25 and view width 1000
        // give (500 - 250) / 0.25 = 1000, half of a 2000-wide image, so 0.5.
        float x = (getWidth() / 2f - values[Matrix.MTRANS_X]) / values[Matrix.MSCALE_X];
        float y = (getHeight() / 2f - values[Matrix.MTRANS_Y]) / values[Matrix.MSCALE_Y];
        return new PointF(x / drawable.getIntrinsicWidth(), y / drawable.getIntrinsicHeight());
    }

    /** Moves the image so the point at these fractions of its size sits at the view's centre. */
    public void setScrollPosition(float focusX, float focusY) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        imageMatrix.getValues(values);
        float s = values[Matrix.MSCALE_X];
        // Places the requested image point at the centre; clampTranslation may then shift it off
        // centre near the image edges, so reading the position back can differ.
        values[Matrix.MTRANS_X] = getWidth() / 2f - focusX * drawable.getIntrinsicWidth() * s;
        values[Matrix.MTRANS_Y] = getHeight() / 2f - focusY * drawable.getIntrinsicHeight() * s;
        imageMatrix.setValues(values);
        clampTranslation();
        setImageMatrix(imageMatrix);
    }

    private void clampTranslation() {
        Drawable drawable = getDrawable();
        imageMatrix.getValues(values);
        // Reads getDrawable without a null check, so it must only run with an image set, as in
        // setScrollPosition and onTouchEvent.
        float w = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float h = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        values[Matrix.MTRANS_X] = clamp(values[Matrix.MTRANS_X], getWidth(), w);
        values[Matrix.MTRANS_Y] = clamp(values[Matrix.MTRANS_Y], getHeight(), h);
        imageMatrix.setValues(values);
    }

    private static float clamp(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            // An image no larger than the view is centred; a larger one keeps its offset within
            // viewSize - contentSize..0, e.g. a 2000-wide image in a 1000-wide view stays within
            // -1000..0, so no gap shows at either edge.
            return (viewSize - contentSize) / 2f;
        }
        return Math.max(viewSize - contentSize, Math.min(0, trans));
    }

    /** The current scale of the image (x and y). */
    public PointF getScaleForm() {
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
    }

    /** The current offset of the image's top-left corner in the view (x and y). */
    public PointF getTransForm() {
        imageMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    private void notifyMove() {
        if (listener != null) {
            listener.onMove();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        // The detector sees every event first so that isInProgress below reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    clampTranslation();
                    setImageMatrix(imageMatrix);
                    notifyMove();
                }
                // The last position is updated even while scaling, so the first one-finger move
                // after a pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Takes the position of a staying finger, pointer 1 if pointer 0 lifted and
                // pointer 0 otherwise, so the next move pans from where that finger is.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        return true;
    }
}
