/*
 * Links the views of a layout to the fields of RecyclerScrollBinding. The public constructor has
 * mapBindings walk the root view and fill a 10-slot array at the slots listed in sViewsWithIds.
 * The private constructor casts each slot to its view type and passes it up, keeping the root
 * LinearLayout from slot 0. The binding has no variables or observed fields, so a rebind only
 * clears the dirty flag that invalidateAll sets.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

public class ModifyVideoBinding extends RecyclerScrollBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so numbering
        // starts at 1, and the size 10 passed to mapBindings is the highest slot, 9, plus one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hs_scroll, 1);
        sViewsWithIds.put(R.id.fl_top, 2);
        sViewsWithIds.put(R.id.ll_scroll_list, 3);
        sViewsWithIds.put(R.id.section_top, 4);
        sViewsWithIds.put(R.id.section_tools, 5);
        sViewsWithIds.put(R.id.seek_rear, 6);
        sViewsWithIds.put(R.id.seek_body, 7);
        sViewsWithIds.put(R.id.seek_front, 8);
        sViewsWithIds.put(R.id.rc_list, 9);
    }
    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the first
     * executeBindings; invalidateAll later sets it to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ModifyVideoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the superclass parameter order, not slot order: slot 2 comes first and slot
     * 1 second. A wrong index casts a view to the wrong type and throws ClassCastException at
     * construction.
     */
    private ModifyVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.HorizontalScrollView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            );
        // The root's tag is cleared, then setRootTag records this binding on the root view so the
        // binding can be found from that view later.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        switch (variableId) {
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can mark the binding dirty, so this always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }
}
