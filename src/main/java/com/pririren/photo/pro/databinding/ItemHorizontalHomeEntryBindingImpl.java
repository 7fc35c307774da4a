/*
 * Binding of item_horizontal_home_entry: one home entry laid out in a row (icon and title); it
 * binds no variables.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.pririren.photo.pro.R;

public class ItemHorizontalHomeEntryBindingImpl extends ItemHorizontalHomeEntryBinding {
    /**
     * ib_icon goes to slot 1 and tv_title to slot 2, with the root in slot 0, so mapBindings is
     * asked for 3 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ib_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    public ItemHorizontalHomeEntryBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ItemHorizontalHomeEntryBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 1 is cast to AppCompatImageView, slot 0 (the root) to ConstraintLayout and slot 2
        // to TextView, in the order the superclass constructor takes them. A view of another type
        // under one of those ids throws ClassCastException here.
        super(component, root, 0, (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        // Clears the tag on the superclass's container field before setRootTag records this
        // binding on root.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // There is no dirty flag to set; the rebind it schedules runs an empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no pending state is stored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, so callers get false and nothing is kept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
