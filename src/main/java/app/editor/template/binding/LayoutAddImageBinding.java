/*
 * Binding of the layout layout_add_image: the add-image panel: the photo with the layer holding the added picture, the layer for the crop / filter panels, the tool list, the opacity slider and the close / confirm buttons.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.bubble.BubbleSeekBar;

public class LayoutAddImageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.RelativeLayout stickerContainer;
    @NonNull
    public final android.widget.RelativeLayout editContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView toolList;
    @NonNull
    public final BubbleSeekBar alphaSeekBar;
    @NonNull
    public final android.widget.TextView alphaValue;
    @NonNull
    public final android.widget.ImageButton btnClose;
    @NonNull
    public final android.widget.ImageButton btnConfirm;


    public LayoutAddImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageView = root.findViewById(R.id.image_view);
        stickerContainer = root.findViewById(R.id.sticker_container);
        editContainer = root.findViewById(R.id.edit_container);
        toolList = root.findViewById(R.id.tool_list);
        alphaSeekBar = root.findViewById(R.id.alpha_seek_bar);
        alphaValue = root.findViewById(R.id.alpha_value);
        btnClose = root.findViewById(R.id.btn_close);
        btnConfirm = root.findViewById(R.id.btn_confirm);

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
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mPendingBindings = false;

    }
}
