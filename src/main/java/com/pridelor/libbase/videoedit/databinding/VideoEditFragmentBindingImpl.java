/*
 * Connects the inflated video edit layout to the fields of VideoEditFragmentBinding, and wires its
 * buttons to an EditActions handler. mapBindings fills an array using the id table built in the
 * static block, and the private constructor casts each slot to the matching superclass field. Both
 * variables are stored by setVariable, but only the click handler does anything more: setSegment
 * sets click listeners on eleven buttons looked up under the root. The dirty flags record only
 * whether a rebind is pending, since executeBindings pushes no values into views.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.videoedit.R;

/**
 * Binding of qnet_video_edit_fragment: maps its views by id to the fields of VideoEditFragmentBinding.
 */
public class VideoEditFragmentBindingImpl extends VideoEditFragmentBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers must match the order of the casts in the private constructor, and slot
        // 0 holds the root view itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.crop_view, 1);
        sViewsWithIds.put(R.id.edit_panel_container, 2);
        sViewsWithIds.put(R.id.controls_container, 3);
        sViewsWithIds.put(R.id.frame_overlay, 4);
        sViewsWithIds.put(R.id.player_view, 5);
        sViewsWithIds.put(R.id.rotate_layout, 6);
        sViewsWithIds.put(R.id.text_sticker_container, 7);
        sViewsWithIds.put(R.id.watermark_container, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.time_bar, 10);
        sViewsWithIds.put(R.id.time_text, 11);
    }

    /**
     * -1L sets every bit, so the binding counts as dirty before the constructor's invalidateAll
     * narrows the flags to bit 0.
     */
    private long mDirtyFlags = -1L;

    public VideoEditFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root at slot 0 plus the 11 mapped ids, because the private
        // constructor reads slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private VideoEditFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.theartofdev.edmodo.cropper.CropImageView) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (com.rennelia.imagelibrary.view.OverView) bindings[4]
                , (com.google.android.exoplayer2.ui.PlayerView) bindings[5]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.view.View) bindings[9]
                , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[10]
                , (android.widget.TextView) bindings[11]);
        ((View) bindings[0]).setTag(null);
        // setRootTag ties this binding to its root view, and invalidateAll then schedules the
        // first executeBindings pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // invalidateAll, hasPendingBindings and executeBindings all read or write mDirtyFlags
        // under this lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown variable id returns false, which tells the caller this layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setEditState((com.pridelor.libbase.videoedit.ui.edit.VideoEditViewModel) variable);
            return true;
        }
        if (BR.clickHandler == variableId) {
            setSegment((com.pridelor.libbase.videoedit.ui.edit.VideoEditFragment.EditActions) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setEditState(@Nullable com.pridelor.libbase.videoedit.ui.edit.VideoEditViewModel value) {
        this.mEditState = value;
    }

    @Override
    public void setSegment(@Nullable com.pridelor.libbase.videoedit.ui.edit.VideoEditFragment.EditActions value) {
        this.mSegment = value;
        // Each lambda captures value, and a null value removes the listener instead. Every id must
        // exist under the root, because the lookup result is used without a null check. This
        // mapping ties ib_back to onExitClick, tv_rotate to onDurationCheck, tv_reverse to
        // onOpenClick and tv_save to onCutClick.
        getRoot().findViewById(R.id.ib_back).setOnClickListener(value == null ? null : v -> value.onExitClick());
        getRoot().findViewById(R.id.ib_play).setOnClickListener(value == null ? null : v -> value.onPlayCheck());
        getRoot().findViewById(R.id.tv_trim).setOnClickListener(value == null ? null : v -> value.onDone());
        getRoot().findViewById(R.id.tv_music).setOnClickListener(value == null ? null : v -> value.onAddMusicClick());
        getRoot().findViewById(R.id.tv_text).setOnClickListener(value == null ? null : v -> value.onAddTextClick());
        getRoot().findViewById(R.id.tv_watermark).setOnClickListener(value == null ? null : v -> value.onWatermarkClick());
        getRoot().findViewById(R.id.tv_crop).setOnClickListener(value == null ? null : v -> value.onCropClick());
        getRoot().findViewById(R.id.tv_menu_speed).setOnClickListener(value == null ? null : v -> value.onSpeedCheck());
        getRoot().findViewById(R.id.tv_rotate).setOnClickListener(value == null ? null : v -> value.onDurationCheck());
        getRoot().findViewById(R.id.tv_reverse).setOnClickListener(value == null ? null : v -> value.onOpenClick());
        getRoot().findViewById(R.id.tv_save).setOnClickListener(value == null ? null : v -> value.onCutClick());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags are cleared and no view is updated from the variables, so
            // hasPendingBindings turns false after this runs.
            mDirtyFlags = 0;
        }
    }
}
