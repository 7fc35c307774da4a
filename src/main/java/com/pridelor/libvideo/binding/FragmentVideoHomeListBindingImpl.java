/*
 * Concrete binding for fragment_video_home_list: maps its views to the fields of FragmentVideoHomeListBinding; it has no variables.
 */
package com.pridelor.libvideo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pridelor.libvideo.R;

/**
 * Maps the list screen's views and one included empty-state binding, listHeader. Its rebind work
 * consists only of keeping listHeader in step.
 */
public class FragmentVideoHomeListBindingImpl extends FragmentVideoHomeListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight slots. Slot 0 is the root LinearLayout, which owns the single include,
        // video_empty_layout, placed in slot 2.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"video_empty_layout"}, new int[] {2}, new int[] {R.layout.video_empty_layout});
        // The view ids fill slots 1 and 3 to 7. For example, swipe_layout goes to slot 5, which
        // the constructor casts to SwipeRefreshLayout for refreshLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_search_empty, 1);
        sViewsWithIds.put(R.id.iv_search_empty, 3);
        sViewsWithIds.put(R.id.rv_home_list, 4);
        sViewsWithIds.put(R.id.swipe_layout, 5);
        sViewsWithIds.put(R.id.tv_search_empty, 6);
        sViewsWithIds.put(R.id.status_bar_view, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentVideoHomeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentVideoHomeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the object in its slot, so a changed view type in the layout throws
        // ClassCastException at construction. Slot 2 is the nested binding.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.pridelor.libvideo.binding.VideoEmptyLayoutBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers listHeader as a child, so a rebind it requests is routed through this binding.
        setContainedBinding(this.listHeader);
        setRootTag(root);
        // Overwrites the all-ones initializer value, which is only assigned after super() returns,
        // with 0x2, and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This single bit stands for a full rebind, and executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated before the request so that one rebind pass also refreshes it.
        listHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the own flag under the lock first, then asks listHeader. Either one being dirty
        // makes the result true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (listHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Refuses every id, because there are no variables to set.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so listHeader observes on the same lifecycle.
        listHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no own views to update, so the flag is cleared and the child's pending
        // bindings are run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(listHeader);
    }

    /**
     * All bits are set until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
