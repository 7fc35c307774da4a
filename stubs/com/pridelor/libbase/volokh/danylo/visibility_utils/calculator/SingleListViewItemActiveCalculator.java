/* Replacement for the list-visibility-utils library's SingleListViewItemActiveCalculator: when the list settles, the visible item that shows most becomes the only active one. */
package com.pridelor.libbase.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.pridelor.libbase.volokh.danylo.visibility_utils.items.ListItem;
import com.pridelor.libbase.volokh.danylo.visibility_utils.scroll_utils.ItemsPositionGetter;

import java.util.List;

public class SingleListViewItemActiveCalculator implements ListItemsVisibilityCalculator {
    public interface Callback<T extends ListItem> {
        void activateNewCurrentItem(T item, View view, int position);

        void deactivateCurrentItem(T item, View view, int position);
    }

    private final Callback<ListItem> callback;
    private final List<? extends ListItem> items;
    private int currentPosition = -1;
    private View currentView;

    public SingleListViewItemActiveCalculator(Callback<ListItem> callback, List<? extends ListItem> items) {
        this.callback = callback;
        this.items = items;
    }

    /**
     * This stub leaves this empty. The library's calculator can also move the active item to a
     * neighbour while the list is still being touch-scrolled.
     */
    @Override
    public void onScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem, int visibleItemCount, int scrollState) {
        // The active item changes only when scrolling settles (onScrollStateIdle).
    }

    @Override
    public void onScrollStateIdle(ItemsPositionGetter getter, int firstVisiblePosition, int lastVisiblePosition) {
        int bestPosition = -1;
        int bestPercents = 0;
        View bestView = null;
        for (int position = firstVisiblePosition; position <= lastVisiblePosition && position >= 0; position++) {
            if (position >= items.size()) {
                break;
            }
            View view = getter.getChildAt(position - firstVisiblePosition);
            if (view == null) {
                continue;
            }
            int percents = items.get(position).getVisibilityPercents(view);
            if (percents > bestPercents) {
                bestPercents = percents;
                bestPosition = position;
                bestView = view;
            }
        }
        if (bestPosition < 0 || (bestPosition == currentPosition && bestView == currentView)) {
            return;
        }
        if (currentPosition >= 0 && currentPosition < items.size() && currentView != null) {
            callback.deactivateCurrentItem(items.get(currentPosition), currentView, currentPosition);
        }
        currentPosition = bestPosition;
        currentView = bestView;
        callback.activateNewCurrentItem(items.get(bestPosition), bestView, bestPosition);
    }
}
