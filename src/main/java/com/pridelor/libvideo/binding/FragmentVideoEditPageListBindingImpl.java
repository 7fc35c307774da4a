/*
 * Concrete binding for fragment_video_edit_page_list: maps its views to the fields of FragmentVideoEditPageListBinding; it has no variables.
 */
package com.pridelor.libvideo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pridelor.libvideo.R;

/**
 * A binding whose only child is the included empty-state header. Apart from forwarding
 * invalidation, pending checks, the lifecycle owner and execution to that header, it does nothing.
 */
public class FragmentVideoEditPageListBindingImpl extends FragmentVideoEditPageListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are three slots. Slot 0 is the root, slot 1 holds the video_empty_simple_layout
        // include, and slot 2 holds the list found by rv_list.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"video_empty_simple_layout"}, new int[] {1}, new int[] {R.layout.video_empty_simple_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_list, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVideoEditPageListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 must match the size of IncludedLayouts and the highest slot used plus
        // one. Otherwise the casts below read the wrong or missing slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentVideoEditPageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 arrives as a VideoEmptySimpleBinding, not a view, and becomes the header field.
        super(bindingComponent, root, 0
            , (com.pridelor.libvideo.binding.VideoEmptySimpleBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes a rebind requested by the header run through this binding.
        setContainedBinding(this.header);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first rebind for both
        // this binding and the header.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this bit is ever set, and only the nonzero check in hasPendingBindings
                // reads it.
                mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if its own flag is set or the header still has bindings to run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id, since no variable exists.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the header on the same lifecycle owner as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared first. Running the header's pending bindings is then the only work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(header);
    }

    /**
     * This holds until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
