/*
 * Binding of item_entry: one text entry of a list; it binds no variables.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pririren.photo.pro.R;

public class ItemEntryBindingImpl extends ItemEntryBinding {
    /**
     * Maps tv_service to slot 1 of the array that mapBindings fills; slot 0 always holds the root,
     * which is why the constructor asks for 2 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_service, 1);
    }

    public ItemEntryBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // No included layouts are passed, so only the root and tv_service are looked up in the
        // tree.
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private ItemEntryBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 1 becomes itemText. With 0 observed fields, onFieldChange never has anything to
        // handle.
        super(component, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // No dirty flags are kept, so this only schedules a rebind. Because executeBindings writes
        // nothing, hasPendingBindings reports false even right after this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every id, since the layout declares no variables.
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
