/* Replacement for the list-visibility-utils library's ListItem (renamed into this package): a row that knows how much of it shows and can be made active. */
package com.pridelor.libbase.volokh.danylo.visibility_utils.items;

import android.view.View;

public interface ListItem {
    int getVisibilityPercents(View view);

    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
