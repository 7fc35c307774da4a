/*
 * Lays out RecyclerView items in a line and reports page events to a CategoryCallback. When the
 * manager is attached, it also attaches a GravitySnapHelper to the RecyclerView. Each scroll
 * call stores its signed delta in scrollDelta, and a child-detach listener reads the sign of that
 * value when an item leaves the window. When scrolling goes idle, the view returned by the snap
 * helper's findSnapView gives the selected position. setPageChangeListener may be called at any
 * time, because every callback checks for a null listener.
 */
package com.pridelor.template.view.layoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import app.core.template.recycler.callback.CategoryCallback;

/**
 * 自定义 LayoutManager，配合 SnapHelper 实现整页滑动
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private static final String TAG = "ViewPagerLayoutManager";

    /**
     * Both constructors create this, so it is non-null by the time onAttachedToWindow and
     * onScrollStateChanged use it.
     */
    private GravitySnapHelper snapHelper;
    private CategoryCallback listener;

    /**
     * Holds the signed distance of the latest scroll on either axis, written by
     * scrollHorizontallyBy or scrollVerticallyBy; it starts at 0, which the detach listener treats
     * as forward movement.
     */
    private int scrollDelta;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new GravitySnapHelper(Gravity.TOP);
        snapHelper.setMaxFlingSizeFraction(1f);
        snapHelper.setScrollMsPerInch(30f);
        snapHelper.setSnapLastItem(true);
    }

    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {

                    // onRefresh fires only when the attached view is the only child, such as the
                    // first item laid out into an empty list; later attachments see a count of 2
                    // or more and are ignored.
                    if (null != listener && getChildCount() == 1) {
                        listener.onRefresh();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    // The sign of the last scroll picks the flag: a delta of 12 reports true, a
                    // delta of -12 reports false, and 0 counts as true.
                    if (scrollDelta >= 0) {
                        if (listener != null)
                            listener.onItemChanged(true, getPosition(view));
                    } else {
                        if (listener != null)
                            listener.onItemChanged(false, getPosition(view));
                    }
                }
            };

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper and the child listener are hooked up here, so child events are reported
        // only after the manager belongs to a RecyclerView.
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
            case RecyclerView.SCROLL_STATE_IDLE: // 停止滚动
                View settlingView = snapHelper.findSnapView(this);
                if (null != settlingView) {
                    int position = getPosition(settlingView);

                    if (null != listener) {
                        // The second argument marks the last page: with 5 items, a snapped
                        // position of 4 gives true and any other position gives false.
                        listener.onPageSelected(position,
                                position == getItemCount() - 1);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING: // 滚动中
                View draggingView = snapHelper.findSnapView(this);
                if (null != draggingView) {
                    getPosition(draggingView);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING: // 手指抬起
                View currentView = snapHelper.findSnapView(this);
                if (null != currentView) {
                    getPosition(currentView);
                }
                break;
        }
    }



    public void setPageChangeListener(CategoryCallback listener) {
        this.listener = listener;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is stored before delegating, so any child detached while super scrolls already
        // sees this direction.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // This is the vertical counterpart of the horizontal case; both axes share the one
        // scrollDelta field.
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

}
