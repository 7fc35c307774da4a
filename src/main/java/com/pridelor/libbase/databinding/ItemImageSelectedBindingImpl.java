/*
 * Binding of layout item_image_selected, as the mapper builds it (the page reads it as ItemImageSelectedBinding).
 */
package com.pridelor.libbase.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pridelor.libbase.R;

public class ItemImageSelectedBindingImpl extends ItemImageSelectedBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 of the bindings array receive the image and the remove button. Slot 0
        // holds the root, hence the 3 slots.
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(R.id.iv_remove, 2);
    }

    public ItemImageSelectedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: mapBindings(..., 3, ...) returns [root, iv_image view, iv_remove view], and the
        // private constructor casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemImageSelectedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view with either id that is not an ImageView fails this cast at inflation.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Lets the library look this binding up again from the root view.
        setRootTag(root);
        // mDirtyFlags is -1 from its initializer at this point. invalidateAll sets it to 1 and
        // requests the first rebind.
        invalidateAll();
    }

    private final SparseArray<Object> mVariables = new SparseArray<>();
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
            // True until executeBindings runs after construction or invalidateAll.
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
        // Null for an id that was never handed over.
        return mVariables.get(variableId);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes nothing, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to write into views; clearing the flag ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
