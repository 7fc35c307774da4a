/* Replacement for the list-visibility-utils library's ListItemsVisibilityCalculator. */
package com.pridelor.libbase.volokh.danylo.visibility_utils.calculator;

import com.pridelor.libbase.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

public interface ListItemsVisibilityCalculator {
    void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int visibleItemCount, int scrollState);

    void onScrollStateIdle(ItemsPositionGetter itemsPositionGetter, int firstVisiblePosition, int lastVisiblePosition);
}
