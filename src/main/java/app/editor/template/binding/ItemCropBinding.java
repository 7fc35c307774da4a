/*
 * Binding of the layout item_crop: one ratio of the crop panel (icon, title, selected state) bound from a ToolbarItem.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennelia.imagelibrary.R;

public class ItemCropBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView title;

    /**
     * The only variable. executeBindings reads it, and setItem or setVariable sets it.
     */
    @Nullable
    private app.editor.template.model.ToolbarItem mItem;

    public ItemCropBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        icon = root.findViewById(R.id.icon);
        title = root.findViewById(R.id.title);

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
        // Only the id BR.item is taken, and any other id returns false. A value that is not a
        // ToolbarItem makes the cast throw ClassCastException.
        if (com.brivirix.photo.pro.BR.item == variableId) {
            setItem((app.editor.template.model.ToolbarItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mPendingBindings = false;
        app.editor.template.model.ToolbarItem item = mItem;
        // With no item, the icon, title and selected state keep whatever they last showed.
        if (item == null) {
            return;
        }
        // A file path, when present, wins over the resource icon. The path is turned into a file
        // URI, so it must name a local file.
        if (item.getIconPath() != null) {
            icon.setImageURI(android.net.Uri.fromFile(new java.io.File(item.getIconPath())));
        } else {
            icon.setImageResource(item.getIcon());
        }
        title.setText(item.getTitle());
        // The selected state is set on the root; a ViewGroup passes setSelected on to its
        // children, so the icon and title follow it too.
        getRoot().setSelected(item.isSelected());
    }

    public void setItem(@Nullable app.editor.template.model.ToolbarItem item) {
        mItem = item;
        // The views change only when the scheduled rebind runs executeBindings, not during this
        // call.
        requestRebind();
    }

    @Nullable
    public app.editor.template.model.ToolbarItem getItem() {
        return mItem;
    }
}
