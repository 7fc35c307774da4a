/*
 * Binding of layout include_base_toolbar. The shared toolbar: app bar, toolbar and its divider.
 */
package com.pridelor.libbase.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.pridelor.libbase.R;

/**
 * Binding of the shared toolbar. BaseSettingFragmentBinding holds it as a nested binding and runs
 * it in its own passes. It has no expressions, so a pass only clears its flag.
 */
public class IncludeBaseToolbarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers in the bindings array. Slot 0 is the root, so 3 views plus the root make
        // the 4 slots asked of mapBindings.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.toolbar_view_divider, 3);
    }

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Holds the view with id toolbar_view_divider (slot 3).
     */
    @NonNull
    public final View toolbarView;

    public IncludeBaseToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private IncludeBaseToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means the toolbar registers no observables.
        super(bindingComponent, root, 0);
        this.appBar = (AppBarLayout) bindings[1];
        this.toolbar = (Toolbar) bindings[2];
        // Each cast reads the slot set in sViewsWithIds.
        this.toolbarView = (View) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so it can be found again from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind pass.
        invalidateAll();
    }

    private final SparseArray<Object> mVariables = new SparseArray<>();
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 1.
     */
    private long mDirtyFlags = -1;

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
            // A parent binding that calls this also treats the toolbar's pending work as its own.
            return mDirtyFlags != 0;
        }
    }

    // Keeps each variable the page hands over (view model, click handler); the layout has no
    // expressions that read them.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        mVariables.put(variableId, variable);
        return true;
    }

    @Nullable
    public Object getVariable(int variableId) {
        return mVariables.get(variableId);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing was registered, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, and it runs when a parent calls
            // executeBindingsOn as well as on a pass of its own.
            mDirtyFlags = 0;
        }
    }
}
