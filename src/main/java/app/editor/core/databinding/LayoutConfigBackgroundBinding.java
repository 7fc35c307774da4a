/*
 * Binding of the layout layout_config_background: a cut-out template's background, the layer of
 * stickers (the cut-out person) over it and the template's foreground on top.
 */
package app.editor.core.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;
import com.rennelia.imagelibrary.view.sticker.StickerView2GroupLayout;

public class LayoutConfigBackgroundBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final StickerView2GroupLayout stickerLayout;
    @NonNull
    public final ImageView ivForeground;

    public LayoutConfigBackgroundBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivBackground = root.findViewById(R.id.iv_background);
        stickerLayout = root.findViewById(R.id.sticker_layout);
        ivForeground = root.findViewById(R.id.iv_foreground);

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
