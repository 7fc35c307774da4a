/*
 * A row of checkable tags built from a TabAdapter. At most one tag is checked: tapping a tag
 * checks it (and unchecks the one before), tapping the checked tag unchecks it; each change is
 * reported to the OnCheckChangeListener with the tag's position.
 */
package com.rennelia.imagelibrary.view.tagflexboxlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.editor.template.widget.tag.TabAdapter;
import app.editor.template.widget.tag.TabItemHolder;

public class TagFlexboxLayout extends LinearLayout {

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean isCheck, int position);
    }

    /**
     * One holder per adapter item, in adapter order and created with its index, so
     * holders.get(position) is the tag whose getPosition() returns position; selectTab and
     * setUnChecked rely on this.
     */
    private final List<TabItemHolder> holders = new ArrayList<>();
    private OnCheckChangeListener listener;

    public TagFlexboxLayout(Context context) {
        this(context, null);
    }

    public TagFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public <T> void setAdapter(TabAdapter<T> adapter) {
        // Clearing both the views and the holders lets a second setAdapter replace the tags
        // instead of adding to them; the listener is kept.
        removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            TabItemHolder holder = new TabItemHolder(getContext(), i);
            View content = adapter.createView(holder, adapter.getItem(i), i);
            holder.addView(content);
            holder.setOnClickListener(v -> toggle((TabItemHolder) v));
            holders.add(holder);
            // Width 0 with weight 1 makes the tags share the row equally, e.g. four tags each take
            // a quarter of the width.
            addView(holder, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // The adapter's starting tag is checked without calling the listener; an index outside
        // 0..count-1, such as -1, leaves every tag unchecked.
        if (adapter.getCheckedIndex() >= 0 && adapter.getCheckedIndex() < holders.size()) {
            holders.get(adapter.getCheckedIndex()).setChecked(true);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    private void toggle(TabItemHolder holder) {
        if (holder.isChecked()) {
            setUnChecked(holder.getPosition());
            return;
        }
        // Other tags are unchecked and reported first, so with tag 1 checked, tapping tag 3 sends
        // (false, 1) and then (true, 3).
        for (TabItemHolder other : holders) {
            if (other != holder && other.isChecked()) {
                other.setChecked(false);
                if (listener != null) {
                    listener.onCheckChanged(false, other.getPosition());
                }
            }
        }
        holder.setChecked(true);
        if (listener != null) {
            listener.onCheckChanged(true, holder.getPosition());
        }
    }

    /**
     * Positions come out in tag order; the list is empty when no tag is checked.
     */
    public List<Integer> getCheckedPositionList() {
        List<Integer> checked = new ArrayList<>();
        for (TabItemHolder holder : holders) {
            if (holder.isChecked()) {
                checked.add(holder.getPosition());
            }
        }
        return checked;
    }

    /** Checks the tag at this position (or unchecks it), as a tap would, and tells the listener. */
    public void selectTab(int position, boolean check) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        // toggle runs only when the state would change, so asking for the current state calls no
        // listener; check false reaches setUnChecked through toggle.
        if (check != holders.get(position).isChecked()) {
            toggle(holders.get(position));
        }
    }

    public void setUnChecked(int position) {
        // A position out of range or a tag already unchecked returns with no callback.
        if (position < 0 || position >= holders.size() || !holders.get(position).isChecked()) {
            return;
        }
        holders.get(position).setChecked(false);
        if (listener != null) {
            listener.onCheckChanged(false, position);
        }
    }
}
