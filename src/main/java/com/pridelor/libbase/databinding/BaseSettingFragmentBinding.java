/*
 * Binding of layout base_setting_fragment. The settings page: toolbar and the list of rows; the
 * rows adapter (click) shows the view model's items and redraws when itemsLoading turns true.
 */
package com.pridelor.libbase.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.R;
import com.pridelor.libbase.recyclerview.RecyclerViewBindings;
import com.pridelor.libbase.ui.setting.SettingItemViewModel;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;

/**
 * Binds the settings page. It watches two LiveData objects of the view model and pushes their
 * values into the RecyclerView through RecyclerViewBindings. The included toolbar binding is run
 * in the same pass.
 */
public class BaseSettingFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the 3 binding slots: root 0, toolbar include 1 and RecyclerView 2. The include
        // include_base_toolbar sits under the root at index 0 and fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"include_base_toolbar"}, new int[]{1}, new int[]{com.pridelor.libbase.R.layout.include_base_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    @NonNull
    public final IncludeBaseToolbarBinding toolbarLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public BaseSettingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BaseSettingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 holds vm.items and 1 holds vm.itemsLoading, matching the indexes
        // used in executeBindings and onFieldChange.
        super(bindingComponent, root, 2);
        this.toolbarLayout = (IncludeBaseToolbarBinding) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Ties the toolbar binding to this one, so it follows this binding's lifecycle owner and
        // rebinds with it.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    private final SparseArray<Object> mVariables = new SparseArray<>();
    @Nullable
    private SettingItemViewModel vm;
    @Nullable
    private RecyclerView.Adapter click;
    /**
     * Starts true, so the first pass always runs.
     */
    private boolean dirty = true;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) {
                return true;
            }
        }
        // The page also counts as pending while the nested toolbar binding has work left.
        return toolbarLayout.hasPendingBindings();
    }

    // Keeps each variable the page hands over; the view model and the rows adapter drive the list.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        mVariables.put(variableId, variable);
        // Any id is kept in mVariables, but only vm and click feed the list. A value of the wrong
        // type for either throws ClassCastException. Every call, for any id, schedules a rebind.
        if (variableId == BR.vm) {
            vm = (SettingItemViewModel) variable;
        } else if (variableId == BR.click) {
            click = (RecyclerView.Adapter) variable;
        }
        invalidateAll();
        return true;
    }

    @Nullable
    public Object getVariable(int variableId) {
        return mVariables.get(variableId);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in items (slot 0) or itemsLoading (slot 1) marks the page dirty and returns
        // true to ask for a rebind. Any other slot is ignored.
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                dirty = true;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before reading, so a change that arrives during the pass sets it
        // again and leads to another pass.
        synchronized (this) {
            dirty = false;
        }
        LiveData<java.util.List<com.pridelor.libbase.ui.setting.bean.SettingItem>> items = vm != null ? vm.items : null;
        // Points slot 0 at the current view model's items. Passing null when vm is null drops the
        // old registration, so a replaced view model no longer triggers rebinds.
        updateLiveDataRegistration(0, items);
        LiveData<Boolean> loading = vm != null ? vm.itemsLoading : null;
        updateLiveDataRegistration(1, loading);
        // The adapter is bound only when both the adapter and the view model are set.
        // items.getValue() may still be null and is passed on as it is.
        if (click != null && items != null) {
            RecyclerViewBindings.bindAdapterAndList(recyclerView, click, items.getValue());
        }
        // Called for false as well as true, and skipped only while itemsLoading is unset. For
        // example, a value of true calls bindNotifyCurrentListChanged(recyclerView, true).
        if (loading != null && loading.getValue() != null) {
            RecyclerViewBindings.bindNotifyCurrentListChanged(recyclerView, loading.getValue());
        }
        // Runs the toolbar's pending bindings in this same pass.
        executeBindingsOn(toolbarLayout);
    }
}
