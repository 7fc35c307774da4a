/*
 * Listener contract for category item changes, item selections and refresh requests.
 */
package app.core.template.recycler.callback;

public interface CategoryCallback {
    void onItemChanged(boolean rightDirection, int merId);
    void onPageSelected(int position, boolean selfTriggle);

    void onRefresh();
}
