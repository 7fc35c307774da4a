/*
 * Concrete binding for a preview screen with twelve mapped children: a status bar view, back and
 * save controls, an LSOAexPlayer, a frame container, hint and current-item texts, a seek bar and
 * four buttons. The constructor walks the view tree once through mapBindings. It then passes the
 * found views to the parent in the parent's argument order, which differs from the slot numbering.
 * With no variables, the binding pass only clears the dirty flag.
 */
package com.pridelor.libvideo.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libvideo.R;

public class AeGpuPreviewBindingImpl extends AeGpuPreviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are indices into the array mapBindings returns. Slot 0 is the root, so
        // twelve ids need 13 entries, the count passed in the constructor.
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_save, 3);
        sViewsWithIds.put(R.id.lsp_player, 4);
        sViewsWithIds.put(R.id.fl_container, 5);
        sViewsWithIds.put(R.id.id_test_ae_gpu_preview_hint, 6);
        sViewsWithIds.put(R.id.id_test_ae_gpu_current_item, 7);
        sViewsWithIds.put(R.id.id_ae_gpu_seek_bar, 8);
        sViewsWithIds.put(R.id.id_test_ae_gpu_pause, 9);
        sViewsWithIds.put(R.id.id_test_ae_gpu_replace_video, 10);
        sViewsWithIds.put(R.id.id_test_ae_gpu_replace_image, 11);
        sViewsWithIds.put(R.id.id_test_ae_gpu_export, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AeGpuPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AeGpuPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor, not the slot order: the container in slot 5
        // comes first and the status bar in slot 1 comes eleventh. A change to either side must
        // keep both in step, or a cast will meet the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (com.lansosdk.videoeditor.LSOAexPlayer) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then records this binding on the root
        // view.
        this.rootLayout.setTag(null);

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
            mDirtyFlags = 0;
        }
    }
    // dirty flags; all bits set until the first binding pass
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
