/*
 * Concrete binding for item_all_music_list: one track row; the selected row is marked and the playing row shows its progress spinner.
 */
package com.pridelor.libvideo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pridelor.libvideo.R;

/**
 * Binds a row that has four Boolean flags. Only selected and playing affect views: selected marks
 * the root container, and playing shows or hides the progress bar. Every setter stores its value
 * and requests a rebind.
 */
public class ItemAllMusicListBindingImpl extends ItemAllMusicListBinding {

    /**
     * Null, since the row has no included layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots. Slot 0 is the root LinearLayoutCompat and the ids fill slots 1 to
        // 5. For example, pb_loading lands in slot 2 and becomes loading.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.pb_loading, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_singer, 4);
        sViewsWithIds.put(R.id.tv_duration, 5);
    }

    public ItemAllMusicListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 must equal the highest slot plus one, or the casts below index past the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAllMusicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as container, so the root itself is the view whose selected state
        // executeBindings sets.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (com.pridelor.libvideo.ui.view.NiceImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.container.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer value with 0x1 and schedules the first rebind, so both
        // views get their initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every setter ORs in this same bit, and executeBindings never tests it. Any
                // change therefore leads to a full rebind of both views.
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
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }

        // Notifying observers of the selected property and then requesting a rebind makes the view
        // update on the next frame.
        notifyPropertyChanged(com.brivirix.photo.pro.BR.selected);
        super.requestRebind();
    }

    @Override
    public void setPlaying(@Nullable Boolean playing) {
        this.playing = playing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(com.brivirix.photo.pro.BR.playing);
        super.requestRebind();
    }

    /**
     * Unlike selected and playing, this setter sends no property change notice, and
     * executeBindings does not read favorite.
     */
    @Override
    public void setFavorite(@Nullable Boolean favorite) {
        this.favorite = favorite;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }

        super.requestRebind();
    }

    /**
     * Works the same as setFavorite, and checked is likewise unused in executeBindings.
     */
    @Override
    public void setChecked(@Nullable Boolean checked) {
        this.checked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }

        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by id. A matching id is cast to Boolean and handled, which returns true; a value
        // of any other type throws ClassCastException.
        if (com.brivirix.photo.pro.BR.selected == variableId) {
            setSelected((Boolean) variable);
            return true;
        }
        if (com.brivirix.photo.pro.BR.playing == variableId) {
            setPlaying((Boolean) variable);
            return true;
        }
        // Every other id, including ones for favorite and checked, is refused.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags without checking them, so both views are updated on every rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Boolean.TRUE.equals treats null as false, so a null selected leaves the container
        // unselected.
        container.setSelected(Boolean.TRUE.equals(selected));
        // For example, playing true makes the spinner VISIBLE, while false or null makes it GONE
        // and removes it from layout.
        loading.setVisibility(Boolean.TRUE.equals(playing) ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
