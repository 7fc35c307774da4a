/*
 * A concrete binding for a layout with a root ConstraintLayout, an icon and a title, which hands
 * those three views to ItemHomeEntryBinding. It binds no variables. Its binding cycle only moves a
 * dirty flag from set to cleared, so an executed rebind leaves the views untouched.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pririren.photo.pro.R;

public class ItemHomeEntryBindingImpl extends ItemHomeEntryBinding {
    /**
     * Starts at -1 (all bits set). invalidateAll in the constructor then sets it to 1, and
     * executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;

    public ItemHomeEntryBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings fills a 3-slot array: slot 0 is the root, and slots 1 and 2 come from the
        // ib_icon and tv_title ids in sViewsWithIds.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemHomeEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        // Clears the root view's tag, then setRootTag records this binding on root so that later
        // lookups from the view return it.
        rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to write into the views, executing only clears the flag, so
        // hasPendingBindings returns false afterwards.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    static {
        SparseIntArray views = new SparseIntArray();
        sViewsWithIds = views;
        views.put(R.id.ib_icon, 1);
        views.put(R.id.tv_title, 2);
    }
}
