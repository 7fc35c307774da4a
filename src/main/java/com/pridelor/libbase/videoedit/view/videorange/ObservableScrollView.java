/*
 * A HorizontalScrollView that reports scroll deltas to an optional listener and tracks whether the
 * user is dragging, the view is still moving after release, or it has stopped. Touch events set
 * the dragging state. Lifting the finger starts scrollChecker on a Handler, which samples
 * getScrollX every 50 ms until two samples match.
 */
package com.pridelor.libbase.videoedit.view.videorange;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;

public class ObservableScrollView extends HorizontalScrollView {
    private ScrollChangeListener scrollListener;
    private Handler handler;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * A far-off start value, so the first check after a release nearly always sees a change and
     * waits at least one 50 ms interval.
     */
    private int lastScrollX = -9999999;

    private int scrollState = SCROLL_STATE_IDLE;

    // Polls the scroll position until it stops changing after the finger is lifted
    private final Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            // Example: release at x=300 with lastScrollX=-9999999 sets SETTLING and stores 300. If
            // x is still 300 fifty milliseconds later, the state becomes IDLE.
            if (getScrollX() == lastScrollX) {
                scrollState = SCROLL_STATE_IDLE;
                handler.removeCallbacks(this);
            } else {
                scrollState = SCROLL_STATE_SETTLING;
                lastScrollX = getScrollX();
                handler.postDelayed(this, 50);
            }
        }
    };

    public void setScrollViewListener(ScrollChangeListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    public int getScrollState() {
        return this.scrollState;
    }

    private void initHandler() {
        // The no-argument Handler binds to the constructing thread's looper, so scrollChecker runs
        // on that thread.
        this.handler = new Handler();
    }

    public ObservableScrollView(Context context) {
        super(context);
        initHandler();
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional and receives deltas, not absolute positions.
        if (this.scrollListener != null)
            this.scrollListener.onScrollPositionChanged(this, l - oldl, t - oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                this.scrollState = SCROLL_STATE_DRAGGING;
                // Cancels any pending poll so a check left over from an earlier release cannot
                // report IDLE mid-drag.
                this.handler.removeCallbacks(this.scrollChecker);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.handler.post(this.scrollChecker);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface ScrollChangeListener {
        void onScrollPositionChanged(@NonNull ObservableScrollView scrollView, int dx, int dy);
    }
}
