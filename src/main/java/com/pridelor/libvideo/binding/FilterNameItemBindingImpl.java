/*
 * Concrete ItemMakeVideoFilterBinding for a filter item with an image and a name text, and it
 * carries one variable: selected. setSelected stores the value, sets dirty bit 0 and requests a
 * rebind, while invalidateAll sets bit 1 instead. executeBindings takes and clears the flags under
 * the lock. If either bit is set, it unboxes selected and passes it to
 * SelectBindingAdapter.setSelectBorder on the image.
 */
package com.pridelor.libvideo.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivirix.photo.pro.BR;
import com.pridelor.libvideo.R;

public class FilterNameItemBindingImpl extends ItemMakeVideoFilterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the name text is listed. The image in slot 1 is found through its binding tag,
        // which the constructor clears afterwards.
        sViewsWithIds.put(R.id.tv_filter_name, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FilterNameItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterNameItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pridelor.libvideo.ui.view.NiceImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.itemImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full rebind. It is distinct from the selected bit, and the 0x3
                // mask in executeBindings still catches it.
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
        // Ids other than BR.selected return false. A non-Boolean value for selected fails the
        // cast.
        if (BR.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // ORs so that a pending full rebind (bit 1) is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean Selected = mSelected;
        boolean isSelect = false;
        if ((dirtyFlags & 0x3L) != 0) {

                // safeUnbox turns a null selected into false. Example: setSelected(true) leaves
                // flags 0x1, 0x1 & 0x3 is nonzero, and setSelectBorder gets true.
                isSelect = androidx.databinding.ViewDataBinding.safeUnbox(Selected);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            app.ui.binding.SelectBindingAdapter.setSelectBorder(this.itemImage, isSelect);
        }
    }
    // dirty flags: bit 0 = selected changed, bit 1 = full rebind; all bits set until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
