/*
 * Gives typed access to one about row: a container view, the title and value texts, and an arrow
 * icon. The binding declares no variables and observes no data. executeBindings only takes and
 * clears the dirty bit, so the views change only through these fields.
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
 * Binding of layout item_about. One about row: title, value and arrow.
 */
public class ItemAboutBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four views are looked up, in slots 1 to 4; with the root in slot 0, mapBindings is given
        // five slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.about_item_container, 1);
        sViewsWithIds.put(R.id.tv_about_title, 2);
        sViewsWithIds.put(R.id.tv_about_value, 3);
        sViewsWithIds.put(R.id.iv_about_arrow, 4);
    }

    @NonNull
    public final View container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final ImageView arrowIcon;
    private long mDirtyFlags = -1;

    public ItemAboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemAboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The container is looked up by id as its own view, distinct from the root in slot 0.
        this.container = (View) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.valueText = (TextView) bindings[3];
        // These casts fail when the binding is built if the layout changes a view's type under the
        // same id.
        this.arrowIcon = (ImageView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit, set so that the first rebind clears it and hasPendingBindings turns false.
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
