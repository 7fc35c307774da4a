/*
 * Concrete binding for fragment_common_video_cotegory: maps its views to the fields of FragmentCommonVideoCotegoryBinding; it has no variables.
 */
package com.pridelor.libvideo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pridelor.libvideo.R;

/**
 * Builds the binding from the mapped view array. Because it has no variables of its own, its work
 * is keeping the two included bindings, categoryBar and searchBar, in step with itself:
 * invalidation, pending checks, the lifecycle owner and execution are all passed on to them.
 */
public class FragmentCommonVideoCotegoryBindingImpl extends FragmentCommonVideoCotegoryBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eleven slots, the same count that is passed to mapBindings. Slot 0, the root,
        // owns two include entries: video_empty_layout goes in slot 3 and item_video_edit_more in
        // slot 5, and mapBindings fills those slots with nested bindings instead of views.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"video_empty_layout", "item_video_edit_more"}, new int[] {3, 5}, new int[] {R.layout.video_empty_layout, R.layout.item_video_edit_more});
        // Each view id maps to its slot in the bindings array. For example, tab_layout goes to
        // slot 7, and the constructor casts that slot to SlidingTabLayout2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_top_container, 1);
        sViewsWithIds.put(R.id.fl_content_container, 2);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.scroll_host, 6);
        sViewsWithIds.put(R.id.tab_layout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.tv_search, 9);
        sViewsWithIds.put(R.id.view_pager, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCommonVideoCotegoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCommonVideoCotegoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the object found in its slot, so a changed view type in the layout
        // throws ClassCastException during construction. Slots 3 and 5 arrive here as nested
        // bindings.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.pridelor.libvideo.binding.VideoEmptyLayoutBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.pridelor.libvideo.binding.ItemVideoEditMoreBinding) bindings[5]
            , (androidx.viewpager2.integration.testapp.NestedScrollableHost) bindings[6]
            , (com.flyco.tablayout.SlidingTabLayout2) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the included bindings as contained ties a rebind they request to this
        // binding.
        setContainedBinding(this.categoryBar);
        setContainedBinding(this.searchBar);
        setRootTag(root);
        // The mDirtyFlags initializer runs after super() returns, so its all-ones value holds only
        // until this call replaces it with a single bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only bit ever set. executeBindings clears it, and no code reads
                // single bits, only whether the value is nonzero.
                mDirtyFlags = 0x4L;
        }
        // The children are marked dirty before the rebind is requested, so that one pass covers
        // them too.
        categoryBar.invalidateAll();
        searchBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or either child still has work. The lock guards only this
        // binding's own flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (categoryBar.hasPendingBindings()) {
            return true;
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, because there is no variable to accept.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included bindings observe with the same lifecycle as this
        // one.
        categoryBar.setLifecycleOwner(lifecycleOwner);
        searchBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This binding has no views of its own to update. Clearing the flags and then running
            // each child's bindings is the whole rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(categoryBar);
        executeBindingsOn(searchBar);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
