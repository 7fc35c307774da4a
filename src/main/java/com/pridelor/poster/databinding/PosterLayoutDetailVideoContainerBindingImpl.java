/*
 * Concrete PosterLayoutDetailVideoContainerBinding for a layout with a video view, a sound switch
 * image and a default cover image under a root ConstraintLayout. It has no variables and no
 * observed fields. The constructor maps the views into slots, passes them to the superclass, tags
 * the root and schedules one pass. After that, only the dirty flag changes: invalidateAll sets it,
 * and executeBindings clears it without writing to any view.
 */
package com.pridelor.poster.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.poster.R;

public class PosterLayoutDetailVideoContainerBindingImpl extends PosterLayoutDetailVideoContainerBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Root takes slot 0, so video_view, iv_sound_switch and iv_default_cover take slots 1 to
        // 3, and mapBindings is asked for 4 slots.
        viewsWithIds.put(R.id.video_view, 1);
        viewsWithIds.put(R.id.iv_sound_switch, 2);
        viewsWithIds.put(R.id.iv_default_cover, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public PosterLayoutDetailVideoContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private PosterLayoutDetailVideoContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the superclass parameter order: the cover from slot 3 first and the video view
        // from slot 1 last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.pridelor.poster.ui.view.FullScreenVideoView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Makes hasPendingBindings return true until the first executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Accepts any variable id and stores nothing, because this layout declares no variables.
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
