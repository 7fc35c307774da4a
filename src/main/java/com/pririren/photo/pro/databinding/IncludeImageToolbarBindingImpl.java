// Data binding implementation of the include_image_toolbar layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the layout binds no expressions.
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pririren.photo.pro.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Resolves the single toolbar view for its parent class and otherwise only tracks whether a rebind
 * is pending. setVariable and onFieldChange return false for every input.
 */
public class IncludeImageToolbarBindingImpl extends IncludeImageToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar takes slot 1 and the root takes slot 0, so mapBindings is asked for 2
        // entries.
        sViewsWithIds.put(R.id.toolbar, 1);
    }

    private long mDirtyFlags = -1L;

    public IncludeImageToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private IncludeImageToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the view with the toolbar id is of a class other than MaterialToolbar, this cast
        // throws ClassCastException.
        super(bindingComponent, root, 0,
            (MaterialToolbar) bindings[1]);
        // Clears the root's tag before setRootTag stores this binding there, so the binding can be
        // found again from the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // -1 sets all bits, so hasPendingBindings stays true until executeBindings resets the
            // flags to 0, which is the only work a rebind does here.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused with false.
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
