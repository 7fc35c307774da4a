/*
 * Binding for dialog_music_select: a close button that calls the dialog's dismiss action and the
 * container that receives the music category page.
 */
package com.pridelor.libvideo.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.libvideo.R;

import app.main.video.ui.dialog.MusicSelectDialog;

/**
 * Finds its views and fills its fields in this one class, and the only behavior it binds is the
 * close button's click.
 */
public class DialogMusicSelectBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Close takes slot 1 and the container slot 2; slot 0 is the root LinearLayout, hence the
        // 3 slots in mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.fl_container, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.FrameLayout container;
    @Nullable
    private Object mViewModel;
    @Nullable
    private MusicSelectDialog.DismissAction mDismissAction;

    public DialogMusicSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogMusicSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[1];
        this.container = (android.widget.FrameLayout) bindings[2];
        // The listener is set once here but reads mDismissAction at click time, so an action set
        // later through setVariable is used; with none set, a click does nothing.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDismissAction != null) {
                    mDismissAction.dismissDialog();
                }
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variables are matched by id: viewModel is stored as any object, while dismissAction is
        // cast and throws ClassCastException on another type. Neither setting marks the binding
        // dirty.
        if (BR.viewModel == variableId) {
            mViewModel = variable;
            return true;
        }
        if (BR.dismissAction == variableId) {
            mDismissAction = (MusicSelectDialog.DismissAction) variable;
            return true;
        }
        // Unknown ids return false so the caller can tell that the variable does not belong to
        // this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Writes nothing to the views, because the click listener reads its variable directly,
            // so a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with one flag.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
