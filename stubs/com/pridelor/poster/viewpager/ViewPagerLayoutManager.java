/* Replacement of the carousel page layout manager library under its second renamed package (not served): the same layout manager as com.pridelor.libvideo.viewpager's, under this copy's member names. */
package com.pridelor.poster.viewpager;

import android.content.Context;
import android.view.View;

public abstract class ViewPagerLayoutManager extends com.pridelor.libvideo.viewpager.ViewPagerLayoutManager {
    /** Where the centred page starts along the axis. */
    protected float mainOffset;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** Scales, fades or moves a page that lies offset pixels away from the centre. */
    public abstract void transformPage(View view, float offset);

    public float getPageSize() {
        return itemSize;
    }

    public float getScrollFactor() {
        return 1f;
    }

    @Override
    public final void transformChild(View child, float offset) {
        mainOffset = baseOffset;
        transformPage(child, offset);
    }

    @Override
    public final float getLayoutSpace() {
        return getPageSize();
    }

    @Override
    public final float getMaxFlingDistance() {
        return getScrollFactor();
    }

    public void setMaxVisibleItemCount(int count) {
        setVisibleItem(count);
    }

    public void setInitialPosition(int position) {
        scrollToPosition(position);
    }

    public int getTargetPosition(View view) {
        return findPagePosition(view);
    }

    public int calculateDistanceToPosition(int position) {
        return getScrollDistance(position);
    }
}
