/*
 * The frame that holds one tag of a TagFlexboxLayout: it carries the tag's position and checked
 * state, and shows the checked state as the selected state of itself and its content.
 */
package app.editor.template.widget.tag;

import android.content.Context;
import android.widget.FrameLayout;

public class TabItemHolder extends FrameLayout {

    private final int position;
    private boolean checked;

    public TabItemHolder(Context context, int position) {
        super(context);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }
}
