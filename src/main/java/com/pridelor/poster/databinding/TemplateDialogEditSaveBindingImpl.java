/*
 * Binds the progress layout to TemplateDialogEditSaveBinding's spinner and text fields. The public
 * constructor maps the root's views into a three-slot array, and the private one hands slots 1 and
 * 2 to the superclass and keeps slot 0 as the root layout. The binding has no variables or
 * observed fields. Its dirty flag is therefore set only by invalidateAll and cleared by
 * executeBindings without touching any view.
 */
package com.pridelor.poster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pridelor.poster.R;

public class TemplateDialogEditSaveBindingImpl extends TemplateDialogEditSaveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds
            = new SparseIntArray();
    static {
        // Slot numbers here must match the casts in the private constructor; slot 0 is left for
        // the root view.
        sViewsWithIds.put(R.id.skv_spin_kit, 1);
        sViewsWithIds.put(R.id.tv_text_progress, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    public TemplateDialogEditSaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: the root plus the two views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TemplateDialogEditSaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SpinKitView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
