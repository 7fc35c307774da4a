/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager. A PageSnapHelper aligns items to
 * the top edge, and page events go to a FaceProcessListener. The scroll overrides keep the sign of
 * the latest scroll delta as shared state. The child-detach callback reads that sign to tell the
 * listener whether a page left moving forward or backward. When scrolling goes idle, the snapped
 * view's adapter position is reported as the selected page, with a flag for the final item. The
 * snapper and child listener are hooked up only when the manager is attached to a RecyclerView.
 */
package com.pridelor.galriza.ui.view.layoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import app.face.listener.FaceProcessListener;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private static final String TAG = "ViewPagerLayoutManager";

    private GravitySnapHelper snapHelper;
    /**
     * Holds the last dx or dy passed to a scroll method. Zero or positive counts as forward, so a
     * detach before any scroll (value 0) is reported as forward.
     */
    private int scrollDelta;
    private FaceProcessListener pageListener;// 页面选中的监听器
    /**
     * On attach, if the new view is the only child, the listener's onCancel runs. For example,
     * this happens when the first item is laid out into an empty list.
     */
    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {

            if (pageListener != null && getChildCount() == 1) {
                pageListener.onCancel();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            // A detach during a forward scroll (delta 5) reports true, and a backward one (delta
            // -5) reports false. Both pass the detached view's adapter position.
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onResult(true, getPosition(view));
                }
            } else {
                if (pageListener != null) {
                    pageListener.onResult(false, getPosition(view));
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
     * Sets top-edge alignment, fling fraction 1, a speed of 30 ms per inch and last-item snapping.
     * Every instance gets these same fixed values.
     */
    private void initSnapHelper() {
        //SnapHelper 用于两种支持对齐的操作 第一 就是对齐到一个给定的view 第二 就是通过fling滚到合适的位置
        snapHelper = new GravitySnapHelper(Gravity.TOP);
        snapHelper.setMaxFlingSizeFraction(1f);
        snapHelper.setScrollMsPerInch(30f);
        snapHelper.setSnapLastItem(true);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Wiring happens here rather than in the constructor because only now is the hosting
        // RecyclerView known.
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
            case RecyclerView.SCROLL_STATE_IDLE:// 停止滑动
                // The snap view taken once scrolling settles is treated as the current page. If no
                // snap view is found, nothing is reported.
                View idleSnapView = snapHelper.findSnapView(this);
                if (idleSnapView != null) {
                    int position = getPosition(idleSnapView);
                    if (pageListener != null) {
                        // For example, with 10 items, settling on position 9 passes true as the
                        // last-page flag.
                        pageListener.onPageSelected(position, position == getItemCount() - 1);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:// 正在被外部拖拽
                View draggingSnapView = snapHelper.findSnapView(this);
                if (draggingSnapView != null) {
                    int position = getPosition(draggingSnapView);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:// 自动滚动开始
                View settlingSnapView = snapHelper.findSnapView(this);
                if (settlingSnapView != null) {
                    int position = getPosition(settlingSnapView);
                }
                break;
        }
    }

    public void setPageListener(FaceProcessListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is stored before scrolling, so views recycled and detached during this scroll
        // see its direction.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
