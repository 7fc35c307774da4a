/*
 * Binds a text input dialog layout. It maps a close button, a confirm button and an EditText by
 * id, passes them to the AddTextDialogBinding constructor, and keeps the root ConstraintLayout
 * privately. No variables or observed fields exist, so a binding pass only clears the dirty state.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

public class DialogTextInputBindingImpl extends AddTextDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ib_dialog_close, 1);
        sViewsWithIds.put(R.id.ib_dialog_yes, 2);
        sViewsWithIds.put(R.id.et_text, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public DialogTextInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: the root plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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

    private DialogTextInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order. The EditText comes from slot 3 and goes first,
        // then the close button from slot 1 and the confirm button from slot 2. Changing a slot
        // number here and in the static block must be done together.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );



        this.rootLayout = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        // Clears the layout tag that mapping used, before setRootTag attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the id is ignored and true is returned for any value.
        boolean variableSet = true;
        return variableSet;
    }
}
