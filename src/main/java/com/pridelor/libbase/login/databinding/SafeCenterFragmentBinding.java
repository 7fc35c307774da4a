/*
 * Binding of layout safe_center_fragment. The account safety page.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pridelor.libbase.login.R;

/**
 * Safety page binding: besides the root, it looks up one tagged view and, on each pass, sends that
 * view's clicks to the click variable's onLogoutAccountClick.
 */
public class SafeCenterFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Empty id map and no includes, so the second view is located by its binding tag.
        sViewsWithIds = new SparseIntArray();
    }


    public SafeCenterFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 2 covers the root at 0 and the tagged view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SafeCenterFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Drops the binding tag after the view is captured.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // The page's button (binding_1): its click calls the click handler.
    @NonNull
    private final TextView mboundView1;
    private final SparseArray<Object> mVariables = new SparseArray<>();
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags, set by invalidateAll or setVariable, mean a pass is due.
            return mDirtyFlags != 0;
        }
    }

    // Keeps each variable the page hands over (view model, click handler).
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Replaces any earlier value under the same id; the flags are then set to 1 and a rebind
        // requested, so the next pass rewires the click.
        mVariables.put(variableId, variable);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
        return true;
    }

    @Nullable
    public Object getVariable(int variableId) {
        return mVariables.get(variableId);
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
        // Fetches the click variable; a value of another type, or none, fails the check below, and
        // the button keeps whatever listener it had.
        Object click = mVariables.get(com.brivirix.photo.pro.BR.click);
        if (click instanceof com.pridelor.libbase.login.ui.safe.SafeCenterFragment.LogoutClickHandler) {
            com.pridelor.libbase.login.ui.safe.SafeCenterFragment.LogoutClickHandler handler = (com.pridelor.libbase.login.ui.safe.SafeCenterFragment.LogoutClickHandler) click;
            // A fresh lambda on every pass replaces the previous listener and captures the handler
            // present during that pass.
            mboundView1.setOnClickListener(v -> handler.onLogoutAccountClick());
        }
    }
}
