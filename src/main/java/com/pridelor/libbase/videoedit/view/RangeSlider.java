/*
 * Turns touches into a range of two percentages, with left never above right. Both
 * setSelectedRange and moveTo keep that order. Percentages map to x positions along an inner track
 * that leaves one thumb width of margin on each side. ACTION_DOWN picks the nearer thumb, each
 * move clamps that thumb against the other and reports the range, and up or cancel applies the
 * last point, reports the final range and ends the drag.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range in percent (0..100) of its width. The listener hears
 * which thumb moves (HANDLE_LEFT or HANDLE_RIGHT) and the range while and after dragging.
 */
public class RangeSlider extends View {
    public static final int HANDLE_LEFT = 1;
    public static final int HANDLE_RIGHT = 2;

    public interface RangeChangeListener {
        void onRangeChanged(int handle, int leftPercent, int rightPercent);

        void onRangeChangeStarted(int handle);

        void onRangeChangeFinished(int handle, int leftPercent, int rightPercent);
    }

    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private int leftPercent = 0;
    private int rightPercent = 100;
    /**
     * 0 means no drag is in progress; otherwise it holds HANDLE_LEFT or HANDLE_RIGHT.
     */
    private int dragging;
    private RangeChangeListener listener;

    public RangeSlider(Context context) {
        this(context, null);
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        rangePaint.setStyle(Paint.Style.STROKE);
        rangePaint.setStrokeWidth(4f);
        rangePaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.WHITE);
        shadowPaint.setColor(0x99000000);
    }

    public void setRangeChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedRange(int leftPercent, int rightPercent) {
        // Both values are clamped to 0..100, and right is raised to at least left; for example,
        // (70, 30) gives 70..70.
        this.leftPercent = Math.max(0, Math.min(100, leftPercent));
        this.rightPercent = Math.max(this.leftPercent, Math.min(100, rightPercent));
        invalidate();
    }

    public int getLeftPercent() {
        return leftPercent;
    }

    public int getRightPercent() {
        return rightPercent;
    }

    private float thumbWidth() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    private float xOf(int percent) {
        float tw = thumbWidth();
        // Example: a width of 300 px at density 2 gives tw = 24 and a track of 252 px, so 50% maps
        // to 24 + 126 = 150.
        return tw + (getWidth() - 2 * tw) * percent / 100f;
    }

    private int percentOf(float x) {
        float tw = thumbWidth();
        // The 1 px floor keeps the division positive when the view is narrower than two thumbs.
        // Example: with the numbers above, x = 150 gives (150 - 24) / 252 = 0.5, which is 50.
        float usable = Math.max(1f, getWidth() - 2 * tw);
        return Math.round(Math.max(0f, Math.min(1f, (x - tw) / usable)) * 100f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float l = xOf(leftPercent);
        float r = xOf(rightPercent);
        float tw = thumbWidth();
        // The shadows cover the area outside the thumbs' outer edges. The left thumb is drawn left
        // of l and the right thumb right of r, so neither covers the range frame.
        canvas.drawRect(0, 0, l - tw, getHeight(), shadowPaint);
        canvas.drawRect(r + tw, 0, getWidth(), getHeight(), shadowPaint);
        canvas.drawRect(l, 2, r, getHeight() - 2, rangePaint);
        canvas.drawRect(l - tw, 0, l, getHeight(), thumbPaint);
        canvas.drawRect(r, 0, r + tw, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A tie goes to the left thumb. With both thumbs at 100, a touch picks left, which
                // can then only move down, since moveTo caps it at rightPercent.
                dragging = Math.abs(x - xOf(leftPercent)) <= Math.abs(x - xOf(rightPercent)) ? HANDLE_LEFT : HANDLE_RIGHT;
                if (listener != null) {
                    listener.onRangeChangeStarted(dragging);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last touch point is applied before the finished callback, so the listener
                // gets the range that includes it.
                moveTo(x);
                if (listener != null && dragging != 0) {
                    listener.onRangeChangeFinished(dragging, leftPercent, rightPercent);
                }
                // Resetting to 0 makes moveTo ignore any move that arrives before the next
                // ACTION_DOWN.
                dragging = 0;
                return true;
            default:
                // Returning true for every action keeps the rest of the gesture's events coming to
                // this view.
                return true;
        }
    }

    private void moveTo(float x) {
        int p = percentOf(x);
        if (dragging == HANDLE_LEFT) {
            leftPercent = Math.min(p, rightPercent);
        } else if (dragging == HANDLE_RIGHT) {
            rightPercent = Math.max(p, leftPercent);
        } else {
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(dragging, leftPercent, rightPercent);
        }
    }
}
