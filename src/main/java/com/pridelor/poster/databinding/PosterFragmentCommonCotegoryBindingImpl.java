/*
 * Binds an inflated template-editing screen to typed view fields and keeps two included layouts,
 * the empty-state layout and the edit-more item, in step with it. The public constructor maps the
 * root's views into a 12-slot array using the static include and id tables. The private
 * constructor then hands those slots to the superclass by index. mDirtyFlags tracks rebinds:
 * invalidateAll sets it, onFieldChange ORs in a bit when an included binding reports a full
 * change, and executeBindings clears it before running the included bindings.
 */
package com.pridelor.poster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.integration.testapp.NestedScrollableHost;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.poster.R;

import com.brivirix.photo.pro.BR;

public class PosterFragmentCommonCotegoryBindingImpl extends PosterFragmentCommonCotegoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Bit 0: empty layout changed, bit 1: edit-more item changed, bit 2: full rebind.
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout editMoreContainer;

    static {
        // Slot 0 (the root) includes poster_empty_layout into slot 3, and slot 1 includes
        // item_edit_more into slot 2; the table size 12 matches the slot count passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"poster_empty_layout"}, new int[]{3}, new int[]{R.layout.poster_empty_layout});
        sIncludes.setIncludes(1, new String[]{"item_edit_more"}, new int[]{2}, new int[]{R.layout.item_edit_more});
        // Each id maps to the array slot the constructor later casts; for example, R.id.tv_action
        // lands in slot 10 and is passed on as a TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.iv_default, 5);
        sViewsWithIds.put(R.id.tb_fe_category, 6);
        sViewsWithIds.put(R.id.nestedScrollableHost, 7);
        sViewsWithIds.put(R.id.vp_fe_template_list, 8);
        sViewsWithIds.put(R.id.frameLayout, 9);
        sViewsWithIds.put(R.id.tv_action, 10);
        sViewsWithIds.put(R.id.fl_empty_view_container, 11);
    }

    public PosterFragmentCommonCotegoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private boolean onEmptyChanged(PosterEmptyLayoutBinding emptyLayoutBinding, int compId) {
        // Only a whole-object change of the included binding marks this one dirty; any narrower
        // compId returns false, so no rebind is scheduled for it.
        if (compId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onEditMoreChanged(ItemEditMoreBinding itemEditMoreBinding, int compId) {
        if (compId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the included bindings run, so a change
            // reported while they execute sets a fresh bit instead of being wiped.
            mDirtyFlags = 0L;
        }

        executeBindingsOn(topBar);
        executeBindingsOn(emptyState);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags start at -1L with all bits set, so a new binding reports pending work
            // until its first executeBindings.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        if (topBar.hasPendingBindings()) {
            return true;
        }

        if (emptyState.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4L replaces any partial bits with the full-rebind bit, and the included
            // bindings are invalidated too, so the whole tree refreshes on the requested rebind.
            mDirtyFlags = 4L;
        }
        topBar.invalidateAll();
        emptyState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Stores nothing and reports true for every variable id.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int compId) {
        // The local field id picks the cast: 0 is the empty-state binding and 1 the edit-more
        // item; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onEmptyChanged((PosterEmptyLayoutBinding) object, compId);
            case 1:
                return onEditMoreChanged((ItemEditMoreBinding) object, compId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner down keeps the included bindings on the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
    }

    private PosterFragmentCommonCotegoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[0], (FrameLayout) bindings[11], (FrameLayout) bindings[9], (PosterEmptyLayoutBinding) bindings[3], (AppCompatImageView) bindings[5], (ItemEditMoreBinding) bindings[2], (NestedScrollableHost) bindings[7], (SlidingTabLayout2) bindings[6], (MaterialToolbar) bindings[4], (TextView) bindings[10], (ViewPager2) bindings[8]);
        // The tags on the root layout and the edit-more container are cleared and the root is
        // tagged before invalidateAll. invalidateAll runs last so every final field is assigned
        // before a rebind is requested.
        rootLayout.setTag(null);
        // Links each included binding to this one as its parent, so their changes arrive through
        // onFieldChange.
        setContainedBinding(emptyState);
        setContainedBinding(topBar);
        editMoreContainer = (LinearLayout) bindings[1];
        editMoreContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
