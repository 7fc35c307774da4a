/*
 * The concrete binding of layout_template (the frame-template panel): it finds the views the
 * abstract LayoutTemplateBinding declares by their ids; the layout has no variables.
 */
package app.editor.template.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.rennelia.imagelibrary.R;

/**
 * Supplies the superclass with its views, found by id, and otherwise does nothing. There are no
 * variables and no bindings.
 */
public class LayoutTemplateBindingImpl extends LayoutTemplateBinding {

    public LayoutTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Each view is found by id in the root and passed in the order of the superclass
        // parameters, with zero local fields.
        super(bindingComponent, root, 0, root.findViewById(R.id.bottom_layout), root.findViewById(R.id.editor_close_button),
                root.findViewById(R.id.editor_yes_button), root.findViewById(R.id.template_list), root.findViewById(R.id.content_layout),
                root.findViewById(R.id.tv_title));
        // Tags the root so the binding can be fetched back from the view.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // This schedules a pass whose executeBindings does nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since this layout never has data to push into views.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty, because nothing in this layout is bound from data.
     */
    @Override
    protected void executeBindings() {
    }
}
