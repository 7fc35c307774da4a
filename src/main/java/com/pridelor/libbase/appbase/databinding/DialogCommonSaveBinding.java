/*
 * Gives typed access to the three text views of the common save dialog: its title and the confirm
 * and cancel buttons. The binding holds no variables and observes nothing. Its flags only carry
 * the rebind cycle, and executeBindings clears them without touching a view.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;

/**
 * Binding of layout dialog_common_save. The common save dialog (title and two buttons).
 */
public class DialogCommonSaveBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 hold the title, confirm and cancel views in that order. The constructor
        // casts them to TextView, so changing any of those ids to another view type fails when the
        // binding is built.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_common_save_title, 1);
        sViewsWithIds.put(R.id.tv_common_save_confirm, 2);
        sViewsWithIds.put(R.id.tv_common_save_cancel, 3);
    }

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final TextView cancelButton;
    private long mDirtyFlags = -1;

    public DialogCommonSaveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogCommonSaveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.titleText = (TextView) bindings[1];
        this.confirmButton = (TextView) bindings[2];
        this.cancelButton = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings stays true until the first executeBindings clears this bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled, so setVariable reports every one as not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
