/*
 * Binds video_player_fragment by resolving its tagged views through mapBindings, exposing the
 * player container and holding a PlayerViewModel variable. Dirty flags track whether a rebind is
 * pending, but executeBindings only clears them, because the view model is stored and never pushed
 * into a view.
 */
package com.pridelor.libbase.libplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.libbase.libplayer.PlayerViewModel;
import com.pridelor.libbase.libplayer.R;

/**
 * Binding of video_player_fragment: the player container (which holds the PlayerView and its
 * controls) and the PlayerViewModel variable.
 */
public class GlGeometry extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array holds player_container and slot 0 is the root, hence the
        // count of 2 given to mapBindings.
        sViewsWithIds.put(R.id.player_container, 1);
    }

    @NonNull
    public final FrameLayout playerContainer;
    @Nullable
    protected PlayerViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public GlGeometry(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private GlGeometry(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.playerContainer = (FrameLayout) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks the binding dirty, so hasPendingBindings reports true until
            // executeBindings resets the flags to 0.
            mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            setViewModel((PlayerViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * No dirty bit is set and no rebind requested, since no view reads the view model.
     */
    public void setViewModel(@Nullable PlayerViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public PlayerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
