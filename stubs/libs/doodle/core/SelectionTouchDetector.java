// Replacement for the Doodle library's stroke gesture listener (DoodleOnTouchGestureListener): turns a finger's path into a stroke of the current pen, tells its listener, and keeps the last stroke as the selected one.
package libs.doodle.core;

import android.graphics.Path;

import libs.doodle.core.api.Doodle;
import libs.doodle.core.api.SelectableItem;

public class SelectionTouchDetector {

    public interface SelectionListener {
        void onCreateItem(Doodle doodle, float x, float y);

        void onItemSelected(Doodle doodle, SelectableItem item, boolean selected);
    }

    private final DoodleView doodleView;
    private final SelectionListener listener;
    private DoodleView.PathItem current;
    private SelectableItem selectedItem;

    public SelectionTouchDetector(DoodleView doodleView, SelectionListener listener) {
        this.doodleView = doodleView;
        this.listener = listener;
    }

    public SelectableItem getSelectedItem() {
        return selectedItem;
    }

    /** x and y are picture coordinates. */
    void onDown(float x, float y) {
        Path path = new Path();
        path.moveTo(x, y);
        current = doodleView.newItem(path);
        doodleView.setDrawingItem(current);
        if (listener != null) {
            listener.onCreateItem(doodleView, x, y);
        }
    }

    void onMove(float x, float y) {
        if (current != null) {
            current.getPath().lineTo(x, y);
            doodleView.invalidate();
        }
    }

    void onUp(float x, float y) {
        if (current == null) {
            return;
        }
        current.getPath().lineTo(x, y);
        doodleView.setDrawingItem(null);
        doodleView.addItem(current);
        selectedItem = current;
        if (listener != null) {
            listener.onItemSelected(doodleView, current, true);
        }
        current = null;
    }
}
