/*
 * Concrete subclass of VideoEditSaveDialogBinding for a ConstraintLayout-rooted progress view. It
 * maps skv_spin_kit and tv_text_progress into slots 1 and 2, then passes them up as loadingView
 * and progressText. It has no variables or observed fields. Its single dirty bit is set on
 * invalidation and cleared by executeBindings, which writes nothing to the views.
 */
package com.pridelor.libvideo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.R;

public class LoadingProgressBinding extends VideoEditSaveDialogBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The slot numbers chosen here are the indices the constructor reads and casts.
        sViewsWithIds.put(R.id.skv_spin_kit, 1);
        sViewsWithIds.put(R.id.tv_text_progress, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LoadingProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0, the spinner at 1, the text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LoadingProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The spinner fills loadingView and the text fills progressText in the superclass.
        super(bindingComponent, root, 0
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules an initial pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use; it makes hasPendingBindings return true.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no bound expressions, resetting the flag is all this pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
