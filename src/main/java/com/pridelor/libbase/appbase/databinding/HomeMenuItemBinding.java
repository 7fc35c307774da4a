/*
 * Gives typed access to one main-screen tab view: its icon and its name. The binding takes no
 * variables and observes no data, so the rebind cycle only clears its single dirty bit, and the
 * views change only through the icon and name fields.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.appbase.R;

/**
 * Binding of layout layout_home_menu_item. One tab of the main screen: icon and name.
 */
public class HomeMenuItemBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 is the icon and slot 2 the name; mapBindings is given three slots, with the root
        // in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_icon, 1);
        sViewsWithIds.put(R.id.tv_item_name, 2);
    }

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView name;
    private long mDirtyFlags = -1;

    public HomeMenuItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private HomeMenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing here is registered for change callbacks, so onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.name = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted; returning false tells the caller that the variable was not
        // set.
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
