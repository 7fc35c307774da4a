/*
 * Binding for item_video_home_template_list, one card of the video template grid: the cover, the
 * title and the use count, which the list adapter finds by id. It has no variables.
 */
package com.pridelor.libvideo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.R;

/**
 * Extends ViewDataBinding directly, so it declares its own view fields and is also its own
 * concrete binding, built through the public constructor.
 */
public class ItemVideoHomeTemplateListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The cover goes to slot 1, the title to 2 and the use count to 3, and the private
        // constructor reads them from those slots.
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_use_count, 3);
    }
    /**
     * The root is kept only so its tag can be cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each public view field is assigned once, from its slot, and stays final.
     */
    @NonNull
    public final com.pridelor.libvideo.ui.view.NiceImageView coverImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView useCountText;

    public ItemVideoHomeTemplateListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is root slot 0 plus the three id-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVideoHomeTemplateListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields, in line with onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.coverImage = (com.pridelor.libvideo.ui.view.NiceImageView) bindings[1];
        this.titleText = (android.widget.TextView) bindings[2];
        this.useCountText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Runs after every field is assigned, so a pass that requestRebind schedules sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, so assigning it is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Has no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flag and writes no view.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with all bits set, and the constructor's invalidateAll narrows this to 0x1. Either
     * value makes hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
