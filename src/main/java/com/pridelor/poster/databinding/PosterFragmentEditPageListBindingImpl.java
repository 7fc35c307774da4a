/*
 * Binds a page list screen made of a RecyclerView and an included simple empty-state layout, which
 * the superclass exposes as header. The public constructor maps the root into three slots: the
 * root in slot 0, the included binding in slot 1 and the list in slot 2. Dirty state is a bit
 * mask. A full change reported by the header sets bit 0, invalidateAll sets bit 1, and
 * executeBindings clears both before running the header's own bindings.
 */
package com.pridelor.poster.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.poster.R;

import com.brivirix.photo.pro.BR;

public class PosterFragmentEditPageListBindingImpl extends PosterFragmentEditPageListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Bit 0: included empty layout changed, bit 1: full rebind.
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // The root in slot 0 includes poster_empty_simple_layout as slot 1; the size 3 matches the
        // slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"poster_empty_simple_layout"}, new int[]{1}, new int[]{R.layout.poster_empty_simple_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_edit_page_list, 2);
    }

    public PosterFragmentEditPageListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private boolean onEmptySimpleChanged(PosterEmptySimpleLayoutBinding emptySimpleBinding, int compId) {
        // A header change narrower than BR._all is ignored and returns false.
        if (compId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }

        // Because the flags are cleared first under the lock, a header change reported during this
        // call leaves a new bit set instead of being lost.
        executeBindingsOn(header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        // Any pending work in the header makes the whole binding pending, even when this one's
        // flags are clear.
        if (header.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 2L discards the partial bit, and invalidating the header as well makes the
            // next rebind refresh both.
            mDirtyFlags = 2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int compId) {
        // Local field 0 is the header binding; other ids return false.
        switch (localFieldId) {
            case 0:
                return onEmptySimpleChanged((PosterEmptySimpleLayoutBinding) object, compId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    private PosterFragmentEditPageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the header its observable slot; setContainedBinding then
        // links it to this binding as its parent.
        super(bindingComponent, root, 1, (PosterEmptySimpleLayoutBinding) bindings[1], (RecyclerView) bindings[2]);
        setContainedBinding(header);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the root tag and all fields are in place before a rebind is requested.
        invalidateAll();
    }
}
