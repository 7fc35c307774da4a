/*
 * Declares callbacks for three page events: the page closing, a page being selected (with a force
 * flag) and a change in template state.
 */
package app.poster.ui.edit.widget.listener;

public interface PageEventListener {
    void onPageClosed();

    void onPageSelected(int position, boolean force);

    void onPageStateChanged(boolean hasTemplate, int templateCount);
}
