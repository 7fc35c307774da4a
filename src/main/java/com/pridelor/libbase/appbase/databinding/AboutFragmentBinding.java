/*
 * Binds the about page layout to an AboutViewModel and a RecyclerView adapter. Setting vm or
 * adapter sets a dirty bit and asks for a rebind. executeBindings then takes and clears the bits
 * and observes the view model's entries LiveData. It sets the adapter on the list only when the
 * adapter bit is set, and submits the current entries whenever a view model is present. The bits
 * are 0x1 for vm, 0x2 for adapter and 0x4 for changed entries.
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
 * Binding of layout about_fragment. The about page: a list of the about rows.
 */
public class AboutFragmentBinding extends ViewDataBinding {
    /**
     * Maps the list's view id to its slot in the bindings array; slot 0 is the root, which
     * mapBindings fills by itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_about_list, 1);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public com.pridelor.libbase.appbase.ui.about.AboutViewModel vm;
    @Nullable
    public RecyclerView.Adapter adapter;
    private long mDirtyFlags = -1;

    public AboutFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private AboutFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only vm.entries, registered as field 0 in
        // executeBindings.
        super(bindingComponent, root, 1);
        this.recyclerView = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x7 sets all three bits, so the first pass binds both the adapter and the entries.
            mDirtyFlags = 0x7L;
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
        if (BR.vm == variableId) {
            setVm((com.pridelor.libbase.appbase.ui.about.AboutViewModel) variable);
            return true;
        }
        if (BR.adapter == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
            return true;
        }
        return false;
    }

    public void setVm(@Nullable com.pridelor.libbase.appbase.ui.about.AboutViewModel vm) {
        this.vm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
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
        // Field 0 is the entries LiveData. A change sets 0x4, and the true return makes the
        // library schedule a rebind, which resubmits the list. LiveData changes arrive only while
        // the binding has a lifecycle owner.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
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
        LiveData<java.util.List<String>> vmEntriesLive = vm != null ? vm.entries : null;
        // Moves the observer to the current vm's entries; with no vm, the null drops the earlier
        // registration.
        updateLiveDataRegistration(0, vmEntriesLive);
        java.util.List<String> vmEntries = vmEntriesLive != null ? vmEntriesLive.getValue() : null;
        if (adapterChanged) {
            RecyclerViewBindings.bindAdapter(recyclerView, adapter);
        }
        // Runs on every pass that has a view model, not only when 0x4 is set, so a rebind caused
        // by the adapter also resubmits the entries. The value may be null before the LiveData has
        // one.
        if (vm != null) {
            RecyclerViewBindings.bindSubmitList(recyclerView, vmEntries);
        }
    }
}
