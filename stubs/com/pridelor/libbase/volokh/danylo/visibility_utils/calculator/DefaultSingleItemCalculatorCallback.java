/* Replacement for the list-visibility-utils library's DefaultSingleItemCalculatorCallback: activates the new item and deactivates the old one. */
package com.pridelor.libbase.volokh.danylo.visibility_utils.calculator;

import android.view.View;

import com.pridelor.libbase.volokh.danylo.visibility_utils.items.ListItem;

public class DefaultSingleItemCalculatorCallback implements SingleListViewItemActiveCalculator.Callback<ListItem> {
    @Override
    public void activateNewCurrentItem(ListItem newListItem, View newView, int newViewPosition) {
        newListItem.setActive(newView, newViewPosition);
    }

    @Override
    public void deactivateCurrentItem(ListItem listItemToDeactivate, View view, int position) {
        listItemToDeactivate.deactivate(view, position);
    }
}
