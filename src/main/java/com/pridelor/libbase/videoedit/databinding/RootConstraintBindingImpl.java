/*
 * Binds a layout whose only mapped view is its root ConstraintLayout. It declares no variables and
 * observes no fields, so a binding pass only resets the dirty state that invalidateAll sets.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RootConstraintBindingImpl extends RootConstraintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;
    public RootConstraintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one slot, slot 0 for the root, is mapped, because sIncludes and sViewsWithIds are
        // both null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules a later executeBindings, which brings dirtyFlags back to 0.
        requestRebind();
    }

    private RootConstraintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
             );
        final Object[] bindings_local = bindings;



        this.rootLayout = ((androidx.constraintlayout.widget.ConstraintLayout) bindings_local[0]);
        // Clears the layout tag that mapping read. setRootTag then attaches this binding to the
        // root view so later lookups of that view find it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Called last, so the first pass is scheduled only after rootLayout is assigned.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}
