/*
 * Binding of the layout layout_crop_edit: the crop and rotate panel: the image, its tool list, the crop panel above it and the close / confirm buttons.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.CropLayout;

/**
 * Holds the views of the crop-and-rotate panel. With no variables to bind, the owning code sets
 * the image, fills the tool list and wires the buttons itself through these fields.
 */
public class LayoutCropEditBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final CropLayout cropLayout;
    @NonNull
    public final android.widget.ImageButton btnClose;
    @NonNull
    public final android.widget.ImageButton btnYes;


    /**
     * Zero local fields because nothing is observed. The five views are found once by id, so the
     * fields always point at the views present when the binding was made.
     */
    public LayoutCropEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageView = root.findViewById(R.id.image_view);
        recyclerView = root.findViewById(R.id.recycler_view);
        cropLayout = root.findViewById(R.id.crop_layout);
        btnClose = root.findViewById(R.id.btn_close);
        btnYes = root.findViewById(R.id.btn_yes);

        // Tags the root with this binding so the binding can be recovered from the view.
        setRootTag(root);
    }

    /** Set by every change of a variable (through requestRebind) and cleared by executeBindings. */
    private boolean mPendingBindings = true;

    @Override
    protected void requestRebind() {
        // Set before the base schedules the pass, so hasPendingBindings is true until
        // executeBindings runs.
        mPendingBindings = true;
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // There is no per-variable dirty state, so invalidating everything simply requests one
        // rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the pending flag is cleared; nothing else is bound.
        mPendingBindings = false;

    }
}
