/*
 * Turns a RecyclerView into a one-page-at-a-time pager. A GravitySnapHelper, set up in the
 * constructors and attached when the manager attaches to a RecyclerView, decides which child is
 * the current page. Scroll amounts from scrollVerticallyBy and scrollHorizontallyBy are kept in
 * scrollDelta, so that when a child is detached the SelectionListener learns the direction of
 * travel through onPlayStateChanged. When scrolling goes idle, the listener gets the snapped
 * page's position and whether it is the last item. onClear fires when an attached child is the
 * only one present.
 */
package com.pridelor.libvideo.ui.view.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import app.video.editor.ui.widget.listener.SelectionListener;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private static final String TAG = "ViewPagerLayoutManager";
    // View 滑动的距离
    private int scrollDelta;
    /**
     * Optional, and every callback checks it for null, so events that occur before setPageListener
     * is called are dropped.
     */
    private SelectionListener pageListener;

    private GravitySnapHelper snapHelper;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    /**
     * Runs from both constructors, so snapHelper exists before onAttachedToWindow uses it.
     */
    private void initSnapHelper() {
        snapHelper = new GravitySnapHelper(48);
        snapHelper.setMaxFlingSizeFraction(1.0f);
        snapHelper.setScrollMsPerInch(30.0f);
        snapHelper.setSnapLastItem(true);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attached here rather than in the constructor because the RecyclerView is only known at
        // this point.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Example with 10 items: if the helper settles on the child at position 9, the
                // listener gets onPageSelected(9, true), and any other page gives false. If no
                // child can be snapped, nothing is reported.
                View snapView = snapHelper.findSnapView(this);
                if (snapView != null) {
                    int position = getPosition(snapView);
                    if (pageListener != null) {
                        pageListener.onPageSelected(position, position == getItemCount() - 1);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                View snapViewOnDragging = snapHelper.findSnapView(this);
                if (snapViewOnDragging != null) {
                    int position = getPosition(snapViewOnDragging);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                View snapViewOnSettling = snapHelper.findSnapView(this);
                if (snapViewOnSettling != null) {
                    int position = getPosition(snapViewOnSettling);
                }
                break;
        }
    }

    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // A count of 1 means the view that just attached is the only child, as with
                    // the first item shown after an empty list.
                    if (pageListener != null && getChildCount() == 1) {
                        pageListener.onClear();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    // A last delta of zero or more reports true and a negative one reports false;
                    // for example, a scroll of dy = -40 that recycles a view yields
                    // onPlayStateChanged(false, its position).
                    if (scrollDelta >= 0) {
                        if (pageListener != null) {
                            pageListener.onPlayStateChanged(true, getPosition(view));
                        }
                    } else {
                        if (pageListener != null) {
                            pageListener.onPlayStateChanged(false, getPosition(view));
                        }
                    }
                }
            };

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before calling super because the children recycled by this scroll are detached
        // inside super, and their callback must see the current delta.
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setPageListener(SelectionListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same ordering for horizontal scrolling; scrollDelta holds the value from whichever axis
        // scrolled last.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
