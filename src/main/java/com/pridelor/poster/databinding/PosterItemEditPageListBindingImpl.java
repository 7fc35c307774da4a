/*
 * Concrete binding for a layout whose root ConstraintLayout holds a cover image, a progress bar and
 * a download image, with no variables and no observed fields. The constructor maps the inflated
 * tree into a slot array, passes the slots to the PosterItemEditPageListBinding superclass, tags
 * the root and marks itself dirty so a first pass is scheduled. The dirty flag is the only state:
 * invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it without
 * writing to any view.
 */
package com.pridelor.poster.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.poster.R;

public class PosterItemEditPageListBindingImpl extends PosterItemEditPageListBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slot 0 of the mapped array is always the root, so iv_cover lands in bindings[1],
        // cpb_progress in bindings[2] and iv_download in bindings[3]; that is why mapBindings is
        // asked for 4 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_cover, 1);
        viewsWithIds.put(R.id.cpb_progress, 2);
        viewsWithIds.put(R.id.iv_download, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll narrows it to
     * 0x1.
     */
    private long dirtyFlags = -1L;
    public PosterItemEditPageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private PosterItemEditPageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass parameter order, not slot order, so the progress bar from
        // slot 2 comes first. A local field count of 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (com.pridelor.poster.ui.view.CircleProgressBar) bindings[2]
            , (com.pridelor.poster.ui.view.NiceImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // All reads and writes of dirtyFlags hold this binding's monitor, because a rebind can be
        // requested from one thread while executeBindings runs on another.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
