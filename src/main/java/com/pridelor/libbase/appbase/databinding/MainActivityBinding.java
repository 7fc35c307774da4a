/*
 * Data binding for the main activity's layout, with no variables and no views kept as fields.
 * Construction maps the root view, tags it with this binding and marks it dirty. The base class
 * then schedules executeBindings, which only takes and clears the dirty flags under the lock.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;

/**
 * Binding of layout qnet_appbase_activity_main. The main activity: the navigation host.
 */
public class MainActivityBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x1, so
     * hasPendingBindings is true from construction until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public MainActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of one slot, slot 0 being the root, since sViewsWithIds holds
        // no ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
