// Data binding implementation of the include_album_toolbar layout, as the data binding compiler writes it: the
// layout has no views with ids and binds no variables or expressions.
package com.pririren.photo.pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Extends ViewDataBinding directly and adds no view fields; the only slot it maps is the root.
 */
public class IncludeAlbumToolbarBinding extends ViewDataBinding {

    private long mDirtyFlags = -1L;

    public IncludeAlbumToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 1 with null includes and ids reserves only slot 0, for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private IncludeAlbumToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting all bits marks a rebind as pending; executeBindings does nothing but clear
            // them.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
