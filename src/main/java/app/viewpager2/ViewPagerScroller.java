/*
 * Smoothly scrolls a RecyclerView toward a given view or adapter position, only when its layout
 * manager is a ViewPagerLayoutManager. That manager supplies both the target position and the
 * pixel distance to travel.
 */
package app.viewpager2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.poster.viewpager.ViewPagerLayoutManager;

public class ViewPagerScroller {
    public static void scrollToView(RecyclerView recyclerview, View targetView) {
        RecyclerView.LayoutManager layoutManager = recyclerview.getLayoutManager();
        // A missing layout manager or one of any other type makes the call do nothing.
        if (!(layoutManager instanceof ViewPagerLayoutManager)) {
            return;
        }
        ViewPagerLayoutManager layoutManager1 = (ViewPagerLayoutManager) layoutManager;

        scrollToPosition(recyclerview, layoutManager1, layoutManager1.getTargetPosition(targetView));
    }

    /**
     * The distance is applied on a single axis: y for vertical orientation, otherwise x.
     */
    public static void scrollToPosition(RecyclerView recyclerview, ViewPagerLayoutManager layoutManager1, int position) {
        //计算滑动距离
        int distance = layoutManager1.calculateDistanceToPosition(position);

        //根据布局方向选择x或y轴
        if (layoutManager1.getOrientation() == RecyclerView.VERTICAL)
            recyclerview.smoothScrollBy(0, distance);
        else
            recyclerview.smoothScrollBy(distance, 0);
    }
}
