/*
 * A concrete binding for fragment_puzzle_free. It finds each view once by its id and passes them
 * to FragmentPuzzleFreeBinding. It keeps the root ConstraintLayout in its own field. With no
 * variables, a rebind only clears the dirty flag that invalidateAll sets.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pririren.photo.pro.R;
import com.rennelia.imagelibrary.view.CommonRecyclerViewLayout;
import com.rennelia.imagelibrary.view.FillImageView;
import com.rennelia.imagelibrary.view.StickerGroupLayout;
import com.rennelia.imagelibrary.view.StickerImageGroupLayout;
import com.rennelia.imagelibrary.view.addtext.AddTextLayout;
import com.rennelia.imagelibrary.view.puzzle.PuzzleFreeLayout;

public class FragmentPuzzleFreeBindingImpl extends FragmentPuzzleFreeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootContainer;
    /**
     * Starts with every bit set; the constructor's invalidateAll then sets 1, and executeBindings
     * sets 0.
     */
    private long dirtyFlags = -1;

    static {
        // Each id gets a slot from 1 to 14, and slot 0 is reserved for the root. The array
        // therefore needs 15 entries, which is the count passed to mapBindings.
        SparseIntArray views = new SparseIntArray();
        sViewsWithIds = views;
        views.put(R.id.status_bar_view, 1);
        views.put(R.id.cl_image_container, 2);
        views.put(R.id.iv_background_image, 3);
        views.put(R.id.sigl_image_group, 4);
        views.put(R.id.sigl_sticker_text_group, 5);
        views.put(R.id.crvl_bottom_edit_container, 6);
        views.put(R.id.crvl_sticker_edit_list, 7);
        views.put(R.id.fl_bottom_container, 8);
        views.put(R.id.pfl_puzzle_free_layout, 9);
        views.put(R.id.atl_add_text_layout, 10);
        views.put(R.id.edit_full_container, 11);
        views.put(R.id.rl_title, 12);
        views.put(R.id.iv_back, 13);
        views.put(R.id.tv_save, 14);
    }

    public FragmentPuzzleFreeBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentPuzzleFreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the parameter type at that position, so a view of a different class
        // at one of these ids throws ClassCastException. The slots are not passed in numeric
        // order: slot 10 comes first and slot 1 is second to last.
        super(bindingComponent, root, 0, (AddTextLayout) bindings[10], (ConstraintLayout) bindings[2], (CommonRecyclerViewLayout) bindings[6], (CommonRecyclerViewLayout) bindings[7], (FrameLayout) bindings[11], (FrameLayout) bindings[8], (ImageView) bindings[13], (FillImageView) bindings[3], (PuzzleFreeLayout) bindings[9], (RelativeLayout) bindings[12], (StickerImageGroupLayout) bindings[4], (StickerGroupLayout) bindings[5], (View) bindings[1], (TextView) bindings[14]);
        // The parent declares no field for the root, so it is held here.
        rootContainer = (ConstraintLayout) bindings[0];
        rootContainer.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Marks the binding dirty and asks for a rebind; executeBindings clears the flag again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views; only the pending state is cleared.
            dirtyFlags = 0;
        }
    }
}
