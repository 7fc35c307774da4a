/*
 * Gives typed access to the two image views of one selected-image item: the media icon and its
 * remove button. No variables or expressions are bound. The constructor maps both views by id into
 * public fields, and callers set images and listeners on them directly; executeBindings only
 * clears the dirty flags.
 */
package app.module.album.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds item_album_image_select (what the data binding compiler writes for it): one picked image of the selected strip. */
public class ImageSelectBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridelor.libalbum.R.id.iv_media_icon, 1);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.iv_remove, 2);
    }

    @NonNull
    public final ImageView ivMediaIcon;

    @NonNull
    public final ImageView ivRemove;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 so the binding reads as pending until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ImageSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: slot 0 is the root LinearLayout, slot 1 is ivMediaIcon and slot 2 is
        // ivRemove, following sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no watched local fields; the base class gets nothing to observe.
        super(bindingComponent, root, 0);
        this.ivMediaIcon = (ImageView) bindings[1];
        this.ivRemove = (ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id returns false, because this binding holds no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to apply, clearing the flags is the only effect, and it makes
        // hasPendingBindings return false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
