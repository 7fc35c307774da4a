/*
 * Turns a view click into an item click by capturing a fixed position at construction and passing
 * it, with the clicked view, to the listener.
 */
package app.template.common.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final OnItemClickListener listener;
    public final int position;

    public PositionClickListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
