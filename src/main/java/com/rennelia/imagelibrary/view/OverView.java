/*
 * Covers the whole view in black and punches a fully transparent rectangle through it, which
 * setRect places.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class OverView extends View {

    private Paint overlayPaint; // Màu đen cho overlay
    private Paint clearPaint; // Màu trong suốt cho vùng rỗng
    private float left;
    private float top;
    private float right;
    private float bottom;

    public OverView(Context context) {
        this(context, null);
    }

    public OverView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(Color.BLACK);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until setRect supplies a non-zero right edge, so a right edge of 0
        // hides the overlay entirely.
        if (right != 0) {
            // Drawing into an offscreen layer means CLEAR erases only this view's black, leaving
            // what lies beneath visible once the layer is restored and composited.
            int saveLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);

            canvas.drawRect(left, top, right, bottom, clearPaint);
            canvas.restoreToCount(saveLayer);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes the edges in this view's pixel coordinates and requests a redraw.
     */
    public void setRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        invalidate();
    }
}
