/*
 * Smoothly scrolls a RecyclerView to a page of a ViewPagerLayoutManager, using the manager's own
 * distance and orientation.
 */
package app.viewpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libvideo.viewpager.ViewPagerLayoutManager;

public class ViewPagerScrollHelper {

    public static void scrollToChild(RecyclerView mRecycleView, View itemView) {
        RecyclerView.LayoutManager layoutManager = mRecycleView.getLayoutManager();
        // instanceof also rejects a null layout manager, so without a pager layout the call does
        // nothing.
        if (!(layoutManager instanceof ViewPagerLayoutManager)) {
            return;
        }
        ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) layoutManager;

        int position = viewPagerLayoutManager.findPagePosition(itemView);

        smoothScrollToPage(mRecycleView, viewPagerLayoutManager, position);
    }

    public static void smoothScrollToPage(RecyclerView mRecycleView, ViewPagerLayoutManager viewPagerLayoutManager, int position) {
        int offset = viewPagerLayoutManager.getScrollDistance(position);

        // The offset goes on the axis that matches the orientation. For example, a vertical pager
        // with offset 300 scrolls by (0, 300).
        if (viewPagerLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
            mRecycleView.smoothScrollBy(0, offset);
        } else {
            mRecycleView.smoothScrollBy(offset, 0);
        }


    }
}
