/*
 * Ties one fixed index to a click, so a single shared callback can tell which item was tapped; the
 * index is set at construction and never changes.
 */
package app.ui.click;

import android.view.View;

/**
 * Forwards a click to the callback together with the index this listener was created for.
 */
public final class IndexClickListener implements View.OnClickListener {

    public final ItemClickCallback callback;
    public final int position;

    public IndexClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int index, View v);
    }
}
