/*
 * Turns a view click into a callback that carries a position fixed when the listener was built, so
 * each row's listener reports its own index with the view.
 */
package app.cartoon.click;

import android.view.View;

public final class ClickPositionListener implements View.OnClickListener {

    public final OnItemClickCallback callback;
    /**
     * Captured once at construction, so it is not updated if the row later moves.
     */
    public final int position;

    public ClickPositionListener(OnItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface OnItemClickCallback {
        void onItemClick(int position, View v);
    }
}
