/*
 * Exposes the RecyclerView of the similar-photos screen as a public field, with no variables
 * bound. The constructor finds the list by id and clears the root's tag. Callers attach adapters
 * and layout managers to similarList directly, and executeBindings only resets the dirty flags.
 */
package app.module.album.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds similar_fragment (what the data binding compiler writes for it): a list of similar photos. */
public class SimilarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridelor.libalbum.R.id.similar_list, 1);
    }

    @NonNull
    public final RecyclerView similarList;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SimilarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the root LinearLayout and slot 1 is similar_list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SimilarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no watched local fields.
        super(bindingComponent, root, 0);
        this.similarList = (RecyclerView) bindings[1];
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
        // Every id returns false, since this binding holds no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only effect is clearing the flags, which ends the pending state.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
