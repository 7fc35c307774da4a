/*
 * A colour bar the user drags a finger along: it runs through the hues (and white and black at
 * its ends) and reports the colour under the finger, with the start and end of the drag. The
 * indicator colour marks the chosen colour on the bar.
 */
package com.rennelia.imagelibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The listener hears onStartTrackingTouch on the first touch, onColorChanged on every event of the
 * drag including the first and last, and onStopTrackingTouch at the end.
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView colorPickerView, int color);

        void onStartTrackingTouch(ColorPickerView colorPickerView);

        void onStopTrackingTouch(ColorPickerView colorPickerView);
    }

    /**
     * Order matters: the bar gradient in onSizeChanged and colorAt both space these eight colours
     * evenly, so the colour reported matches the colour drawn under the finger.
     */
    static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.BLACK};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorPickerChangeListener listener;
    /**
     * -1 means no touch yet, so onDraw draws no indicator; once touched it stays within 0..width.
     */
    private float indicatorX = -1;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(4f);
        indicatorPaint.setColor(Color.WHITE);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** The colour at a fraction (0..1) of the bar. */
    static int colorAt(float fraction) {
        // Clamping keeps f in 0..7; e.g. fraction 0.5 gives f = 3.5, i = 3, t = 0.5, mixing GREEN
        // and CYAN into rgb(0, 255, 127).
        float f = Math.max(0f, Math.min(1f, fraction)) * (COLORS.length - 1);
        // Capping i at 6 keeps i + 1 inside the array at fraction 1, where f = 7 gives i = 6 and t
        // = 1, which is BLACK.
        int i = Math.min(COLORS.length - 2, (int) f);
        float t = f - i;
        int a = COLORS[i];
        int b = COLORS[i + 1];
        return Color.rgb((int) (Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                (int) (Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                (int) (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With null positions the gradient spreads COLORS evenly from x = 0 to the width; it is
        // rebuilt on each size change so it spans the current width.
        barPaint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar fills the middle third of the height; the indicator circle, centred with a
        // radius of a third of the height, reaches past the bar above and below.
        canvas.drawRect(0, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, barPaint);
        if (indicatorX >= 0) {
            canvas.drawCircle(indicatorX, getHeight() / 2f, getHeight() / 3f, indicatorPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the width is 0, and indicatorX / getWidth() below would divide by zero.
        if (getWidth() == 0) {
            return false;
        }
        // Clamping to 0..width keeps the fraction passed to colorAt in 0..1 when the finger leaves
        // the bar.
        indicatorX = Math.max(0, Math.min(getWidth(), event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onColorChanged(this, colorAt(indicatorX / getWidth()));
                    listener.onStopTrackingTouch(this);
                }
                invalidate();
                // Returning here keeps the up or cancel event from reporting the colour a second
                // time below.
                return true;
            default:
                break;
        }
        if (listener != null) {
            listener.onColorChanged(this, colorAt(indicatorX / getWidth()));
        }
        invalidate();
        return true;
    }
}
