/*
 * Forwards a view click to a BindingCallback together with the position fixed at construction, so
 * one callback can serve many list rows.
 */
package app.homevideo.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

    public final BindingCallback listener;

    public final int position;

    public ClickListener(BindingCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface BindingCallback {

        void onItemClick(int position, View v);
    }
}
