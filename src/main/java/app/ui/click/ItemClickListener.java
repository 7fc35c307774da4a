/*
 * Binds a fixed list position to a click handler, so one shared callback learns which item was
 * tapped and gets the tapped view.
 */
package app.ui.click;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
  public final ItemClickCallback callback;
  public final int position;

  public ItemClickListener(final ItemClickCallback callback, final int position) {
    this.callback = callback;
    this.position = position;
  }

  @Override public void onClick(final View view) {
    callback.onItemClick(position, view);
  }

  public interface ItemClickCallback {
    void onItemClick(int position, View view);
  }
}
