/*
 * Binding of the layout item_add_text_title_tab: one tab of a tag row: an icon (item_add_text_title_tab) or a title (item_text_background_tab); the view a layout lacks is null.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;

public class TabItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView tabText;


    public TabItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        icon = root.findViewById(R.id.icon);
        tabText = root.findViewById(R.id.tab_text);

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
