/*
 * Adds page-by-page snapping to a LinearLayoutManager and turns RecyclerView events into page
 * callbacks on a PageEventListener. Each scroll records its signed delta in scrollDelta before
 * delegating, so the child-detach listener can tell which way a page left. When scrolling stops,
 * the snapped view's position is reported as the selected page, together with whether it is the
 * last item. The snap helper and the child listener are wired to the RecyclerView only in
 * onAttachedToWindow.
 */
package com.pridelor.poster.ui.view.layoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.poster.ui.edit.widget.listener.PageEventListener;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private static final String TAG = "ViewPagerLayoutManager";
    private GravitySnapHelper snapHelper;
    /**
     * Holds the last dx or dy passed to a scroll and starts at 0, which the detach listener treats
     * like a positive scroll.
     */
    private int scrollDelta;
    private PageEventListener pageListener;
    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // Fires only when exactly one child is attached at that moment, such as when
                    // the first item is laid out into an empty list.
                    if (pageListener != null && getChildCount() == 1) {
                        pageListener.onPageClosed();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    // Detaches during a scroll happen inside the super scroll call, after
                    // scrollDelta was updated, so the flag gives the direction of the scroll that
                    // pushed this page out.
                    if (scrollDelta >= 0) {
                        if (pageListener != null) {
                            pageListener.onPageStateChanged(true, getPosition(view));
                        }
                    } else {
                        if (pageListener != null) {
                            pageListener.onPageStateChanged(false, getPosition(view));
                        }
                    }
                }
            };


    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();

    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    /**
     * Called from both constructors so snapHelper exists before onAttachedToWindow attaches it.
     */
    private void initSnapHelper() {
        snapHelper = new GravitySnapHelper(Gravity.TOP);
        snapHelper.setMaxFlingSizeFraction(1.0F);
        snapHelper.setScrollMsPerInch(30.0F);
        snapHelper.setSnapLastItem(true);
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }


    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Pages are reported only when scrolling stops, using the view the snap helper
                // picks; with 5 items and a snap on position 4, the second argument is true.
                View idleView = snapHelper.findSnapView(this);
                if (idleView != null) {
                    int index = getPosition(idleView);
                    if (pageListener != null) {
                        pageListener.onPageSelected(index, index == getItemCount() - 1);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                View dragView = snapHelper.findSnapView(this);
                if (dragView != null) {
                    int index = getPosition(dragView);

                }
                break;

            case RecyclerView.SCROLL_STATE_SETTLING:
                View settlingView = snapHelper.findSnapView(this);
                if (settlingView != null) {
                    int index = getPosition(settlingView);

                }
                break;
        }
    }


    /**
     * May be null; every callback checks it before use.
     */
    public void setPageListener(PageEventListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Must be set before the super call, since views detached during that call read this
        // value.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
