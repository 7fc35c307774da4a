/*
 * The cut-out drawing surface of the matting panel. It shows the photo through a mask: eraser
 * strokes take parts of the photo away, repair strokes paint them back, and auto matting asks the
 * matting model for a mask. Every finished stroke (and every auto matting) is a step that undo and
 * redo move through. getBitmap gives the photo with the mask applied (taken-away parts transparent).
 */
package app.editor.sticker.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.example.imagematting.ImageMatting;

import java.util.ArrayList;
import java.util.List;

public class MattingDrawView extends View {

    public interface DrawingCallback {
        void onUndo();

        void onRedo();

        void onDrawFinished();

        void onAutoMattingStarted();

        void onAutoMattingFinished();

        void onAutoMattingReset();
    }

    public static final int MODE_ERASER = 0;
    public static final int MODE_REPAIR = 1;

    private final Bitmap source;
    /** Alpha of the mask: opaque keeps the photo, transparent takes it away. */
    private Bitmap mask;
    private final List<Bitmap> undoStack = new ArrayList<>();
    private final List<Bitmap> redoStack = new ArrayList<>();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Path path = new Path();
    private int mode = MODE_ERASER;
    private float smoothness;
    private DrawingCallback callback;

    public MattingDrawView(Context context, Bitmap source) {
        super(context);
        this.source = source;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(40f);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** Starts with the whole photo kept (or, with autoMatting, with the model's mask). */
    public void initialize(boolean autoMatting, boolean keepHistory) {
        mask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.BLACK);
        if (!keepHistory) {
            undoStack.clear();
            redoStack.clear();
        }
        if (autoMatting) {
            startAutoMatting();
        }
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void switchToEraser() {
        setMode(MODE_ERASER);
    }

    public void switchToRepair() {
        setMode(MODE_REPAIR);
    }

    public void setDrawingCallback(DrawingCallback callback) {
        this.callback = callback;
    }

    public void setPaintStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
    }

    /** Softness of the stroke edge, in pixels of blur. */
    public void setSmoothness(float smoothness) {
        this.smoothness = smoothness;
        strokePaint.setMaskFilter(smoothness > 0 ? new BlurMaskFilter(smoothness, BlurMaskFilter.Blur.NORMAL) : null);
    }

    public int getUndoCount() {
        return undoStack.size();
    }

    public int getRedoCount() {
        return redoStack.size();
    }

    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        redoStack.add(mask);
        mask = undoStack.remove(undoStack.size() - 1);
        invalidate();
        if (callback != null) {
            callback.onUndo();
        }
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        undoStack.add(mask);
        mask = redoStack.remove(redoStack.size() - 1);
        invalidate();
        if (callback != null) {
            callback.onRedo();
        }
    }

    /** Replaces the mask with the matting model's mask, on a worker thread; a step of its own. */
    public void startAutoMatting() {
        if (callback != null) {
            callback.onAutoMattingStarted();
        }
        new Thread(() -> {
            Bitmap alpha = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ALPHA_8);
            ImageMatting.generateMask(getContext(), source, alpha);
            Bitmap next = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(next).drawBitmap(alpha, 0, 0, null);
            new Handler(Looper.getMainLooper()).post(() -> {
                pushStep();
                mask = next;
                invalidate();
                if (callback != null) {
                    callback.onAutoMattingFinished();
                }
            });
        }).start();
    }

    private void pushStep() {
        undoStack.add(mask.copy(Bitmap.Config.ARGB_8888, true));
        redoStack.clear();
    }

    /** The photo with the mask applied. */
    public Bitmap getBitmap() {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        if (mask != null) {
            new Canvas(out).drawBitmap(mask, 0, 0, maskPaint);
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int layer = canvas.saveLayer(null, null);
        canvas.drawBitmap(source, 0, 0, null);
        if (mask != null) {
            canvas.drawBitmap(mask, 0, 0, maskPaint);
        }
        canvas.restoreToCount(layer);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mask == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pushStep();
                path.reset();
                path.moveTo(event.getX(), event.getY());
                drawStroke();
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                drawStroke();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(event.getX(), event.getY());
                drawStroke();
                if (callback != null) {
                    callback.onDrawFinished();
                }
                return true;
            default:
                return true;
        }
    }

    /** Eraser clears the mask under the path, repair fills it again. */
    private void drawStroke() {
        Canvas canvas = new Canvas(mask);
        if (mode == MODE_ERASER) {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            strokePaint.setXfermode(null);
            strokePaint.setColor(Color.BLACK);
        }
        canvas.drawPath(path, strokePaint);
        invalidate();
    }
}
