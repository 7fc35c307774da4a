/*
 * Holds the views of one settings entry: the icon background, the title, and the root, which is
 * exposed as clickTarget. It accepts a SettingsListViewModel variable and sets a dirty bit for it.
 * executeBindings only takes and clears the flags, so nothing in this binding writes to the views.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;

/**
 * Binding of layout base_item_entry. One settings entry: icon background, title and the touch target.
 */
public class BaseItemEntryBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the icon background and the title are looked up by id; the root needs no entry,
        // because mapBindings puts it in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_bg, 1);
        sViewsWithIds.put(R.id.tv_entry_title, 2);
    }

    @NonNull
    public final View itemBg;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View clickTarget;
    @Nullable
    public com.pridelor.libbase.appbase.ui.list.SettingsListViewModel viewModel;
    private long mDirtyFlags = -1;

    public BaseItemEntryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BaseItemEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields: this binding watches no LiveData, so onFieldChange has
        // nothing to report.
        super(bindingComponent, root, 0);
        this.itemBg = (View) bindings[1];
        this.titleText = (TextView) bindings[2];
        // The root view itself serves as the touch target, so a click listener on clickTarget
        // covers the whole entry.
        this.clickTarget = (View) bindings[0];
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
        // Any other id returns false, which tells the caller that this binding did not take the
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.appbase.ui.list.SettingsListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable com.pridelor.libbase.appbase.ui.list.SettingsListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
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
