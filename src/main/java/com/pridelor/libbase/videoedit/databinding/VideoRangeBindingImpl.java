/*
 * Binds a layout that SectionSeekBinding describes. Seven views are mapped by id into slots 1 to
 * 7, and the root RelativeLayout sits in slot 0, all passed to the superclass constructor. No
 * variables are declared and no fields are observed, so invalidateAll and executeBindings only set
 * and clear dirtyFlags.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

public class VideoRangeBindingImpl extends SectionSeekBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_recycler_and_scroll, 1);
        sViewsWithIds.put(R.id.section_indicator, 2);
        sViewsWithIds.put(R.id.section_top, 3);
        sViewsWithIds.put(R.id.section_tools, 4);
        sViewsWithIds.put(R.id.seek_rear, 5);
        sViewsWithIds.put(R.id.seek_body, 6);
        sViewsWithIds.put(R.id.seek_front, 7);
    }

    private long dirtyFlags = -1L;
    public VideoRangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are mapped: the root plus the seven registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private VideoRangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root RelativeLayout, is passed third. The remaining slots are passed out of
        // numeric order, and both slot 5 and slot 7 hold ImageViews, so their positions decide
        // which superclass field gets which.
        super(bindingComponent, root, 0
            , (com.pridelor.libbase.videoedit.view.videorange.RecyclerAndScrollLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the mapping tag on seekBarLayout, a field of the superclass.
        this.seekBarLayout.setTag(null);

        setRootTag(root);
        // Runs after all views are assigned, so the first scheduled pass sees a complete binding.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}
