/*
 * Binds a layout whose root is a LinearLayout holding an included toolbar layout and a
 * RecyclerView, and keeps the toolbar's own binding in step with this one. The static tables tell
 * mapBindings where to put each view in a three-slot array: slot 0 is the root, slot 1 the toolbar
 * binding, slot 2 the list. The constructor passes the list up to
 * PosterFragmentCommonDetailBinding, registers the toolbar as a contained binding, then marks
 * everything dirty. Invalidation, pending checks, lifecycle owner and execution are all passed on
 * to the toolbar binding.
 */
package com.pridelor.poster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;

public class PosterFragmentCommonDetailBindingImpl extends PosterFragmentCommonDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final IncludeBaseToolbarBinding toolbarBinding;
    private long mDirtyFlags = -1;

    static {
        // The toolbar comes in as an included layout, the list is looked up by id
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // Include index 0 places layout include_base_toolbar into slot 1; these slot numbers must
        // match the casts in the private constructor.
        includedLayouts.setIncludes(
                0, new String[]{"include_base_toolbar"}, new int[]{1}, new int[]{R.layout.include_base_toolbar});
        viewIdMap = new SparseIntArray();
        // The list is found by view id and stored in slot 2.
        viewIdMap.put(com.pridelor.poster.R.id.rv_detail_list, 2);
    }

    public PosterFragmentCommonDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers root, toolbar and list; adding a slot to the tables means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private PosterFragmentCommonDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.toolbarBinding = (IncludeBaseToolbarBinding) bindings[1];
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag; setRootTag then records this binding on the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The toolbar is invalidated as well, so hasPendingBindings stays true until both sides
        // have executed.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is still pending when only the toolbar is dirty, even if this binding's own flags
        // are clear.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings right after this binding's flags are cleared.
        executeBindingsOn(toolbarBinding);
    }
}
