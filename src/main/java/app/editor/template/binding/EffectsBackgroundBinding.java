/*
 * Binding of the layout layout_effects_background: the AI background panel: the photo, the cut-out placed on a chosen background between the background and its overlay, the list of backgrounds, compare, close and confirm.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.RectCommonRecyclerViewLayout;
import com.rennelia.imagelibrary.view.RotateZoomImageView;

public class EffectsBackgroundBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout layoutContainer;
    @NonNull
    public final android.widget.FrameLayout layoutEditArea;
    @NonNull
    public final android.widget.FrameLayout layoutPreview;
    @NonNull
    public final android.widget.ImageView ivOriginal;
    @NonNull
    public final android.widget.RelativeLayout layoutBackground;
    @NonNull
    public final android.widget.ImageView ivBackground;
    /**
     * The cut-out is a RotateZoomImageView, the one layer here that is not a plain ImageView.
     */
    @NonNull
    public final RotateZoomImageView ivCutout;
    @NonNull
    public final android.widget.ImageView ivOverlay;
    @NonNull
    public final android.widget.ImageButton btnCompare;
    @NonNull
    public final RectCommonRecyclerViewLayout backgroundList;
    @NonNull
    public final android.widget.ImageButton btnClose;
    @NonNull
    public final android.widget.ImageButton btnConfirm;


    public EffectsBackgroundBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields means the binding observes no objects, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        layoutContainer = root.findViewById(R.id.layout_container);
        layoutEditArea = root.findViewById(R.id.layout_edit_area);
        layoutPreview = root.findViewById(R.id.layout_preview);
        ivOriginal = root.findViewById(R.id.iv_original);
        layoutBackground = root.findViewById(R.id.layout_background);
        ivBackground = root.findViewById(R.id.iv_background);
        ivCutout = root.findViewById(R.id.iv_cutout);
        ivOverlay = root.findViewById(R.id.iv_overlay);
        btnCompare = root.findViewById(R.id.btn_compare);
        backgroundList = root.findViewById(R.id.background_list);
        btnClose = root.findViewById(R.id.btn_close);
        btnConfirm = root.findViewById(R.id.btn_confirm);

        // Registers this binding on the root view so the library can look it up from that view
        // later.
        setRootTag(root);
    }

    /** Set by every change of a variable (through requestRebind) and cleared by executeBindings. */
    private boolean mPendingBindings = true;

    @Override
    protected void requestRebind() {
        mPendingBindings = true;
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Marks the bindings pending and schedules a rebind; since executeBindings writes nothing,
        // no view changes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables exist here, so every id returns false. The background list, the
        // images and the buttons are set up by callers through the public fields.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending flag and does nothing else, because the layout binds no expressions.
        mPendingBindings = false;

    }
}
