/*
 * Links a preview layout to AbstractVideoPreviewBinding. mapBindings walks the root and fills a
 * 6-slot array with three ImageButtons, a TextView and a RecyclerView at the slots listed in
 * sViewsWithIds. The private constructor casts these and forwards them to the superclass, keeping
 * the ConstraintLayout root from slot 0. With no binding variables, a rebind only resets the dirty
 * flag.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

public class VideoPreviewBinding extends AbstractVideoPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ib_editor_close, 1);
        sViewsWithIds.put(R.id.ib_editor_play, 2);
        sViewsWithIds.put(R.id.ib_editor_yes, 3);
        sViewsWithIds.put(R.id.tv_video_preview, 4);
        sViewsWithIds.put(R.id.rc_list, 5);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public VideoPreviewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VideoPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the superclass parameter order: slots 1, 2 and 3, then 5 for the
        // RecyclerView before 4 for the TextView. Swapping an index casts to the wrong view type
        // and throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The dirty flag is read and written only under the lock on this, so this reset cannot
        // interleave with invalidateAll or hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; by then the flag is already 1, so the rebind it
        // schedules sees pending work.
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
        // The switch has no cases, so any variableId is accepted without effect and true is
        // returned.
        switch (variableId) {
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
