/* Replacement for Android-Image-Cropper's CropImageView (the library is not served by Maven Central): shows a bitmap with a crop frame the user moves and resizes; the frame is kept in bitmap pixels, optionally at a fixed aspect ratio. */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private Bitmap bitmap;
    /** The crop frame in bitmap pixels. */
    private final RectF crop = new RectF();
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private boolean autoZoomEnabled = true;
    private float lastX;
    private float lastY;
    private boolean resizing;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x88000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            applyAspect();
        }
        invalidate();
    }

    public void setAutoZoomEnabled(boolean enabled) {
        this.autoZoomEnabled = enabled;
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
        applyAspect();
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        this.fixedAspectRatio = true;
        applyAspect();
        invalidate();
    }

    public Rect getCropRect() {
        if (bitmap == null) {
            return null;
        }
        Rect rect = new Rect();
        crop.round(rect);
        return rect;
    }

    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) {
            return;
        }
        crop.set(rect);
        clamp();
        invalidate();
    }

    /** Largest frame of the fixed ratio inside the current one, centred on it. */
    private void applyAspect() {
        if (!fixedAspectRatio || bitmap == null || aspectX <= 0 || aspectY <= 0) {
            return;
        }
        float cx = bitmap.getWidth() / 2f;
        float cy = bitmap.getHeight() / 2f;
        float w = bitmap.getWidth();
        float h = w * aspectY / aspectX;
        if (h > bitmap.getHeight()) {
            h = bitmap.getHeight();
            w = h * aspectX / aspectY;
        }
        crop.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
    }

    private void clamp() {
        if (bitmap == null) {
            return;
        }
        crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    private float scale() {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return 1f;
        }
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private RectF toView(RectF r) {
        float s = scale();
        float dx = (getWidth() - bitmap.getWidth() * s) / 2f;
        float dy = (getHeight() - bitmap.getHeight() * s) / 2f;
        return new RectF(dx + r.left * s, dy + r.top * s, dx + r.right * s, dy + r.bottom * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF all = toView(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        canvas.drawBitmap(bitmap, null, all, null);
        RectF frame = toView(crop);
        canvas.drawRect(all.left, all.top, all.right, frame.top, shadePaint);
        canvas.drawRect(all.left, frame.bottom, all.right, all.bottom, shadePaint);
        canvas.drawRect(all.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, all.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float s = scale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF frame = toView(crop);
                resizing = Math.hypot(event.getX() - frame.right, event.getY() - frame.bottom) < 48;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = (event.getX() - lastX) / s;
                float dy = (event.getY() - lastY) / s;
                lastX = event.getX();
                lastY = event.getY();
                if (resizing) {
                    float w = Math.max(16, crop.width() + dx);
                    float h = fixedAspectRatio ? w * aspectY / aspectX : Math.max(16, crop.height() + dy);
                    if (crop.left + w <= bitmap.getWidth() && crop.top + h <= bitmap.getHeight()) {
                        crop.right = crop.left + w;
                        crop.bottom = crop.top + h;
                    }
                } else {
                    dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
                    dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
                    crop.offset(dx, dy);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
