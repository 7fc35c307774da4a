/*
 * Data binding for the welcome guide dialog. The constructor finds the ViewPager2 by id and
 * exposes it, and the binding holds a UiStateViewModel as its one variable. Setting that variable
 * or calling invalidateAll sets dirty bit 0x1 and asks for a rebind. executeBindings then clears
 * the flags while binding nothing to views, so hasPendingBindings turns false.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;

/**
 * Binding of layout welcome_fragment_dialog. The welcome guide pager.
 */
public class WelcomeFragmentDialogBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.welcome_view_pager, 1);
    }

    @NonNull
    public final ViewPager2 viewPager;
    @Nullable
    public com.pridelor.libbase.appbase.UiStateViewModel viewModel;
    private long mDirtyFlags = -1;

    public WelcomeFragmentDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the pager at 1, the index sViewsWithIds gives
        // welcome_view_pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private WelcomeFragmentDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.viewPager = (ViewPager2) bindings[1];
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
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.appbase.UiStateViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable com.pridelor.libbase.appbase.UiStateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The rebind runs later, on the base class's schedule, not inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the view model never mark this
        // binding dirty; only setViewModel or invalidateAll do.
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
