/*
 * Hosts a horizontally scrolling child inside a ViewPager2: while the child can still scroll the
 * way the finger moves, the parents are asked not to intercept the touch.
 */
package com.pridelor.galriza.testapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class NestedScrollableHost extends FrameLayout {
    private float initialX;

    public NestedScrollableHost(Context context) {
        super(context);
    }

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                initialX = e.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                int direction = initialX > e.getX() ? 1 : -1;
                getParent().requestDisallowInterceptTouchEvent(child.canScrollHorizontally(direction));
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
