/*
 * An image placed in a RelativeLayout that the user moves with one finger (its margins follow the
 * finger) and scales and turns with two fingers. getScalediff is the scale the two-finger gesture
 * has applied so far (1 when untouched) and getAngle the rotation in degrees; the owner reads them
 * to draw the image into the photo at the place the user chose.
 */
package com.rennelia.imagelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateZoomImageView extends AppCompatImageView {

    private float lastX;
    private float lastY;
    private float startDistance;
    private float startAngle;
    private float startScale = 1f;
    private float startRotation;
    private float scaleDiff = 1f;
    private float angle;

    public RotateZoomImageView(Context context) {
        this(context, null);
    }

    public RotateZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getScalediff() {
        return scaleDiff;
    }

    public float getAngle() {
        return angle;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startAngle = rotation(event);
                    startScale = scaleDiff;
                    startRotation = angle;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    scaleDiff = Math.max(0.1f, startScale * distance(event) / startDistance);
                    angle = startRotation + rotation(event) - startAngle;
                    setScaleX(scaleDiff);
                    setScaleY(scaleDiff);
                    setRotation(angle);
                } else if (event.getPointerCount() == 1 && getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                    params.leftMargin += (int) (event.getRawX() - lastX);
                    params.topMargin += (int) (event.getRawY() - lastY);
                    setLayoutParams(params);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startDistance = 0;
                // The lifted finger may be pointer 0, whose raw position getRawX gives, so the next
                // one-finger move only takes the staying finger's position ((int) NaN is 0).
                lastX = Float.NaN;
                lastY = Float.NaN;
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float rotation(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
