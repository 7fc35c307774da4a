/*
 * Binds a fixed adapter position to a click listener, so the shared ClickHandler learns which item
 * was tapped along with the clicked view.
 */
package app.ui.click;

import android.view.View;

/**
 * 所有位置点击事件
 */
public final class PositionClickListener implements View.OnClickListener {
    public final ClickHandler handler;
    public final int position;

    public interface ClickHandler {
        void onItemClick(int position, View view);
    }

    public PositionClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        handler.onItemClick(position, v);
    }
}
