/*
 * Binds a card layout made of a ConstraintLayout root holding a content card, a usage count text
 * and a save text, all passed up to PosterItemBaseDetailListBinding. The id map gives the card slot
 * 1, the count slot 2 and the save text slot 3, and mapBindings fills a four-slot array with the
 * root in slot 0. Unlike the sibling bindings, the root is also handed to the parent rather than
 * kept here. The dirty flag only records that a pass is due.
 */
package com.pridelor.poster.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;

public class PosterItemBaseDetailListBindingImpl extends PosterItemBaseDetailListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long mDirtyFlags = -1;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // These slot numbers are what the private constructor indexes, so changing one means
        // changing the matching cast.
        viewIdMap.put(R.id.cv_content_container, 1);
        viewIdMap.put(R.id.tv_use_count, 2);
        viewIdMap.put(R.id.tv_save, 3);
    }

    public PosterItemBaseDetailListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the root plus three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private PosterItemBaseDetailListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (tv_save) is passed before slot 2 (tv_use_count), so it is the parent
        // constructor's argument order, not slot order, that decides which field gets which view.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // rootLayout is the parent's field, set from slot 0 by the super call above.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty so the first pass is pending right after construction.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, because nothing here writes to the views.
            mDirtyFlags = 0;
        }
    }
}
