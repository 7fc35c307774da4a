/*
 * Binds the settings grid to a SettingsListViewModel and an adapter. It watches two LiveData of
 * the view model: the items as local field 0 and the span count as field 1. A change to either, or
 * a new view model or adapter, sets a dirty bit and asks for a rebind. executeBindings applies the
 * span count first, then the adapter when its bit is set, then submits the items. The bits are 0x1
 * for viewModel, 0x2 for adapter, 0x4 for items and 0x8 for span count.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.recyclerview.RecyclerViewBindings;

/**
 * Binding of layout entry_list_fragment. The settings grid.
 */
public class EntryListFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_entry_list, 1);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public com.pridelor.libbase.appbase.ui.list.SettingsListViewModel viewModel;
    @Nullable
    public RecyclerView.Adapter adapter;
    private long mDirtyFlags = -1;

    public EntryListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private EntryListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two LiveData registrations made in executeBindings.
        super(bindingComponent, root, 2);
        this.recyclerView = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0xf sets all four bits for the first pass.
            mDirtyFlags = 0xfL;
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
            setViewModel((com.pridelor.libbase.appbase.ui.list.SettingsListViewModel) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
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

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change from either LiveData sets its bit and returns true, which makes the library
        // schedule a rebind. Example: the span count LiveData takes 3, so field 1 reports and 0x8
        // is set. The next pass calls bindSpanCount with 3, leaves the adapter alone because 0x2
        // is clear, and resubmits the items.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (localFieldId == 1 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean adapterChanged = (dirtyFlags & 0x2L) != 0;
        LiveData<java.util.List<com.pridelor.libbase.ui.setting.bean.SettingItem>> viewModelItemsLive = viewModel != null ? viewModel.items : null;
        updateLiveDataRegistration(0, viewModelItemsLive);
        java.util.List<com.pridelor.libbase.ui.setting.bean.SettingItem> viewModelItems = viewModelItemsLive != null ? viewModelItemsLive.getValue() : null;
        LiveData<Integer> viewModelSpanCountLive = viewModel != null ? viewModel.spanCount : null;
        // Registering field 1 here on every pass keeps the observer on the current view model's
        // span count; a null source removes the old observer.
        updateLiveDataRegistration(1, viewModelSpanCountLive);
        Integer viewModelSpanCount = viewModelSpanCountLive != null ? viewModelSpanCountLive.getValue() : null;
        // Applied before the adapter and the list, and skipped while the LiveData has no value, so
        // bindSpanCount is never called with null.
        if (viewModel != null && viewModelSpanCount != null) {
            RecyclerViewBindings.bindSpanCount(recyclerView, viewModelSpanCount);
        }
        if (adapterChanged) {
            RecyclerViewBindings.bindAdapter(recyclerView, adapter);
        }
        // Not gated by 0x4: every pass that has a view model submits the items, which may be null
        // before the LiveData has a value.
        if (viewModel != null) {
            RecyclerViewBindings.bindSubmitList(recyclerView, viewModelItems);
        }
    }
}
