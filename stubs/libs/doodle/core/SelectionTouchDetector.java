// Replacement of the Doodle library's gesture handler (library not served by the registry): a finger drag paints
// one stroke with the view's current pen, shape, color and size; the last stroke is the selected item.
package libs.doodle.core;

import libs.doodle.core.api.Doodle;
import libs.doodle.core.api.SelectableItem;

public class SelectionTouchDetector {
    public interface SelectionListener {
        void onSelect(Doodle doodle, SelectableItem item, boolean touchMove);

        void onTouchEnd(Doodle doodle, float x, float y);
    }

    private final DoodleView view;
    private final SelectionListener listener;
    private StrokeItem current;
    private SelectableItem selected;

    public SelectionTouchDetector(DoodleView view, SelectionListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public SelectableItem getSelectedItem() {
        return selected;
    }

    void onDown(float x, float y) {
        float[] p = view.toPicture(x, y);
        current = new StrokeItem(view.getPen(), view.getShape(), view.getColor(), view.getSize(), p[0], p[1]);
        view.addItem(current);
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = current;
        current.setSelected(true);
        if (listener != null) {
            listener.onSelect(view, current, false);
        }
    }

    void onMove(float x, float y) {
        if (current != null) {
            float[] p = view.toPicture(x, y);
            current.lineTo(p[0], p[1]);
            view.refresh();
        }
    }

    void onUp(float x, float y) {
        onMove(x, y);
        current = null;
        if (listener != null) {
            float[] p = view.toPicture(x, y);
            listener.onTouchEnd(view, p[0], p[1]);
        }
    }
}
