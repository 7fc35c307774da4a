/*
 * ImageView with rounded corners and an optional border, drawn over the image.
 */
package com.pridelor.poster.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class NiceImageView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private int borderWidth;
    private int borderColor;
    private float cornerRadius;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The default radius is 8 dp turned into pixels, for example 16 px at density 2.0;
        // borderWidth starts at 0, so no border is drawn until setBorderWidth gives it a positive
        // value.
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setBorderWidth(int borderWidth) {
        // Takes dp and stores whole pixels, truncating: 3 dp at density 1.5 is 4.5, stored as 4.
        this.borderWidth = (int) (borderWidth * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setCornerRadius(int cornerRadius) {
        // Also given in dp, but unlike the border width the result keeps its fraction.
        this.cornerRadius = cornerRadius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip is saved and restored around super.onDraw, so only the image is cut to the
        // rounded shape and the border drawn afterwards is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so the rect is pulled in by half the width to keep
            // the whole border inside the view; with a width of 4 px the rect shrinks by 2 px on
            // each side.
            rect.inset(borderWidth / 2f, borderWidth / 2f);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
