/*
 * Binds a layout whose root is a ConstraintLayout holding an included empty-state layout and a
 * RecyclerView. The constructor maps the view tree into a three-slot array and passes the included
 * binding and the list to FilterFragmentBinding. One long of dirty bits tracks pending work: 0x1
 * marks a `playing` change reported by the included binding, and 0x2 marks a full invalidation.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on the
 * included binding, which keeps parent and child in step.
 */
package com.pridelor.libvideo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pridelor.libvideo.R;
import com.brivirix.photo.pro.BR;

public class VideoListWithEmptyBinding extends FilterFragmentBinding    {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 3 matches the array that mapBindings fills; slot 0, the root, includes one
        // layout, which is stored at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"video_empty_simple_layout"},
            new int[] {1},
            new int[] {R.layout.video_empty_simple_layout});
        sViewsWithIds = new SparseIntArray();
        // rv_list has no expression bound to it, but it gets index 2 so the constructor can read
        // it from bindings[2].
        sViewsWithIds.put(R.id.rv_list, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public VideoListWithEmptyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: root at 0, included layout at 1, list at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VideoListWithEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, so there is one observed field, id 0, the included
        // binding handled in onFieldChange.
        super(bindingComponent, root, 1
            , (com.pridelor.libvideo.binding.VideoEmptySimpleBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Registers the included binding as a child, so its changes reach onFieldChange and
        // executeBindingsOn can run it.
        setContainedBinding(this.emptyLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used to locate the root during mapping, then setRootTag tags the root
        // with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass while the object is still
        // being built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so the initial all-ones value becomes just 0x2,
                // which is enough for hasPendingBindings to report true.
                mDirtyFlags = 0x2L;
        }
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so a caller waiting on bindings waits
        // for the child too.
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyLayout((com.pridelor.libvideo.binding.VideoEmptySimpleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyLayout(VideoEmptySimpleBinding EmptyLayout, int fieldId) {
        switch (fieldId) {
            // Only BR.playing from the included binding sets bit 0x1; any other field id falls
            // through, returns false and leaves the flags alone.
            case BR.playing: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change that arrives during the child
            // pass sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
