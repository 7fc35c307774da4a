/*
 * Supplies the tags of a TagFlexboxLayout: one item per tag, whose view createView builds inside
 * the tag's holder. The optional index is the tag checked at the start (-1: none).
 */
package app.editor.template.widget.tag;

import android.view.View;

import java.util.List;

public abstract class TabAdapter<T> {

    private final List<T> items;
    private final int checkedIndex;

    public TabAdapter(List<T> items) {
        this(items, -1);
    }

    public TabAdapter(List<T> items, int checkedIndex) {
        this.items = items;
        this.checkedIndex = checkedIndex;
    }

    public abstract View createView(TabItemHolder holder, T item, int position);

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }
}
