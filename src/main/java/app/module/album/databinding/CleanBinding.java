/*
 * Wires the delete button of a cleaning layout to an AlbumSelectorFragment.ActionHandler.
 * setVariable or setClickHandler stores the handler, flags the binding dirty and requests a
 * rebind. executeBindings then sets a listener on delete_button that calls the handler's
 * onShareClick. Nothing is watched, so the listener changes only when the handler is set again or
 * invalidateAll runs.
 */
package app.module.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import com.pridelor.libalbum.ui.AlbumSelectorFragment;
import app.album.databinding.LayoutCleanBinding;
import com.brivirix.photo.pro.BR;

/** Binds layout_clean (what the data binding compiler writes for it). */
public class CleanBinding extends LayoutCleanBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridelor.libalbum.R.id.delete_button, 1);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 so hasPendingBindings is true until the first executeBindings; only zero versus
     * non-zero matters.
     */
    private long mDirtyFlags = -1L;

    public CleanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the root LinearLayout and slot 1 is the delete button passed to the
        // parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CleanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are watched, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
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
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.clickHandler == variableId) {
            setClickHandler((AlbumSelectorFragment.ActionHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable AlbumSelectorFragment.ActionHandler clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        final AlbumSelectorFragment.ActionHandler deleteButtonValue = mClickHandler;
        // A null handler removes the listener, so taps do nothing until a handler is set and the
        // binding rebinds.
        deleteButton.setOnClickListener(deleteButtonValue == null ? null : v -> deleteButtonValue.onShareClick());
    }
}
