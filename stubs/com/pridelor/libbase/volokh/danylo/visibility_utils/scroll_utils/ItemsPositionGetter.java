/* Replacement for the list-visibility-utils library's ItemsPositionGetter: the visible child views of a list and their adapter positions. */
package com.pridelor.libbase.volokh.danylo.visibility_utils.scroll_utils;

import android.view.View;

public interface ItemsPositionGetter {
    View getChildAt(int position);

    int indexOfChild(View view);

    int getChildCount();

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
