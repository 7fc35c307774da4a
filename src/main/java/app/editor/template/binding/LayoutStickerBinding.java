/*
 * Binding of the layout layout_sticker: the sticker picker: the close and custom buttons, the row of sticker groups and the pager of sticker grids.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;

public class LayoutStickerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton btnClose;
    @NonNull
    public final android.widget.ImageButton btnCustom;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tabRecyclerView;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;


    public LayoutStickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btnClose = root.findViewById(R.id.btn_close);
        btnCustom = root.findViewById(R.id.btn_custom);
        tabRecyclerView = root.findViewById(R.id.tab_recycler_view);
        viewPager = root.findViewById(R.id.view_pager);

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
