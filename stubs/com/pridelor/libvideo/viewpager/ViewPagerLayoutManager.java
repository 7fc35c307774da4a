/* Replacement of the carousel page layout manager library (renamed into the app, not served): pages one layout space apart along the axis, the current one centred, each child handed to the subclass with its distance from the centre; scrolls by pixels. */
package com.pridelor.libvideo.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /** The measured size of a page along the axis. */
    protected int itemSize;
    /** The distance between two pages along the axis (the subclass's layout space). */
    protected float interval;
    /** Where the current page starts along the axis, so that it is centred. */
    protected float baseOffset;

    private int orientation;
    private boolean reverseLayout;
    private int gravity = -1;
    private int visibleItem = Integer.MAX_VALUE;
    private float offset;
    private int pendingPosition = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    /** Scales, fades or moves a page that lies offset pixels away from the centre. */
    public abstract void transformChild(View child, float offset);

    /** Distance between two pages; a page's own size unless the subclass adds space. */
    public float getLayoutSpace() {
        return itemSize;
    }

    /** How far one fling may go, in pages. */
    public float getMaxFlingDistance() {
        return 1f;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        assertNotInLayoutOrScroll(null);
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        removeAllViews();
    }

    public void setReverseLayout(boolean reverseLayout) {
        assertNotInLayoutOrScroll(null);
        if (this.reverseLayout == reverseLayout) {
            return;
        }
        this.reverseLayout = reverseLayout;
        removeAllViews();
    }

    public void setGravity(int gravity) {
        assertNotInLayoutOrScroll(null);
        this.gravity = gravity;
        requestLayout();
    }

    public void setVisibleItem(int visibleItem) {
        assertNotInLayoutOrScroll(null);
        this.visibleItem = visibleItem;
        requestLayout();
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int totalSpace() {
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float maxOffset() {
        return Math.max(0, (getItemCount() - 1) * interval);
    }

    /** The page nearest the centre. */
    public int getCurrentPosition() {
        if (getItemCount() == 0 || interval <= 0) {
            return 0;
        }
        return Math.round(offset / interval);
    }

    /** The adapter position of a page view. */
    public int findPagePosition(View view) {
        return getPosition(view);
    }

    /** Pixels to scroll so that the page at position is centred (negative: backwards). */
    public int getScrollDistance(int position) {
        int distance = Math.round(position * interval - offset);
        return reverseLayout ? -distance : distance;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0) {
            return;
        }
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        View first = recycler.getViewForPosition(0);
        measureChildWithMargins(first, 0, 0);
        itemSize = orientation == HORIZONTAL ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
        recycler.recycleView(first);
        interval = getLayoutSpace();
        baseOffset = (totalSpace() - itemSize) / 2f;
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = Math.min(pendingPosition, state.getItemCount() - 1) * interval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        offset = Math.max(0, Math.min(offset, maxOffset()));
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int space = totalSpace();
        int current = getCurrentPosition();
        for (int i = 0; i < getItemCount(); i++) {
            if (Math.abs(i - current) > visibleItem) {
                continue;
            }
            float distance = i * interval - offset;
            if (reverseLayout) {
                distance = -distance;
            }
            float start = baseOffset + distance;
            if (start + itemSize < 0 || start > space) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            int left;
            int top;
            if (orientation == HORIZONTAL) {
                left = getPaddingLeft() + Math.round(start);
                top = otherStart(getHeight() - getPaddingTop() - getPaddingBottom(), h) + getPaddingTop();
            } else {
                top = getPaddingTop() + Math.round(start);
                left = otherStart(getWidth() - getPaddingLeft() - getPaddingRight(), w) + getPaddingLeft();
            }
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            transformChild(child, distance);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int otherStart(int space, int size) {
        // -1: centred; otherwise the gravity's start
        return gravity == -1 ? (space - size) / 2 : 0;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        float move = reverseLayout ? -delta : delta;
        float target = Math.max(0, Math.min(offset + move, maxOffset()));
        float consumed = target - offset;
        offset = target;
        fill(recycler);
        return Math.round(reverseLayout ? -consumed : consumed);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }
}
