/*
 * Concrete PreviewListFragmentBinding for a LinearLayout that holds a MaterialToolbar and a
 * RecyclerView, mapped to slots 1 and 2. It accepts one variable, BR.preview, as a VideoViewModel,
 * through setVariable and setPreview. The dirty flag starts as all ones and invalidateAll replaces
 * it with 0x2. executeBindings clears the flag and writes nothing to the views, and setPreview
 * does not touch the flag.
 */
package com.pridelor.libvideo.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.R;
import com.brivirix.photo.pro.BR;

public class PreviewToolbarBinding extends PreviewListFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        // These indices must match the casts on bindings[1] and bindings[2] in the constructor.
        sViewsWithIds.put(R.id.preview_list, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PreviewToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, the toolbar at 1, the list at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PreviewToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the list first and the toolbar second, the reverse of the slot
        // order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, so hasPendingBindings reports true until executeBindings resets it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.preview is accepted; any other id leaves variableSet false so the caller knows
        // it was ignored.
        if (BR.preview == variableId) {
            // A null variable passes the cast; a value that is not a VideoViewModel throws
            // ClassCastException.
            setPreview((app.video.feed.item.VideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPreview(@Nullable app.video.feed.item.VideoViewModel Preview) {
        // Stores the model in the inherited field only; it sets no dirty bit, and executeBindings
        // never reads it.
        this.preview = Preview;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields, so no observable changes are ever handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
