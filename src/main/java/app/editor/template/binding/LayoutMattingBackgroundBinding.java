/*
 * Binding of the layout layout_matting_background: the cut-out background panel: the background painter, the layer holding the cut-out, the background picker and the close / confirm buttons.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.CommonBackgroundLayout;
import com.rennelia.imagelibrary.view.FillImageView;

/**
 * Holds the cut-out background panel's views. It binds no data, so the background painter, cut-out
 * layer, picker and buttons are all driven by the owner through these fields.
 */
public class LayoutMattingBackgroundBinding extends ViewDataBinding {
    @NonNull
    public final FillImageView backgroundView;
    @NonNull
    public final android.widget.RelativeLayout stickerContainer;
    @NonNull
    public final CommonBackgroundLayout backgroundList;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.ImageButton confirmButton;


    /**
     * Zero local fields go to the base because nothing is observed. The five views are looked up
     * once by id in the inflated root.
     */
    public LayoutMattingBackgroundBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        backgroundView = root.findViewById(R.id.background_view);
        stickerContainer = root.findViewById(R.id.sticker_container);
        backgroundList = root.findViewById(R.id.background_list);
        closeButton = root.findViewById(R.id.close_button);
        confirmButton = root.findViewById(R.id.confirm_button);

        // Tags the root so the binding can later be recovered from the view.
        setRootTag(root);
    }

    /** Set by every change of a variable (through requestRebind) and cleared by executeBindings. */
    private boolean mPendingBindings = true;

    @Override
    protected void requestRebind() {
        // Sets the pending flag before the base schedules the rebind.
        mPendingBindings = true;
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // There is no dirty state to reset, so invalidating everything is one rebind request.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the pending flag is cleared; no view is bound from data.
        mPendingBindings = false;

    }
}
