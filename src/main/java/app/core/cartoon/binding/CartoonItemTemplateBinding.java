// Data binding of the cartoon_item_template layout, as the data binding compiler writes it: the
// layout has neither views with ids nor variables, so the binding only holds its root.
package app.core.cartoon.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CartoonItemTemplateBinding extends ViewDataBinding {

    /**
     * -1L sets every bit, so a newly built binding counts as pending until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public CartoonItemTemplateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no include or id maps mean mapBindings finds only the root; the returned
        // array goes unused.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private CartoonItemTemplateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observed-field slots, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to views, so a pass only clears the pending flags.
            mDirtyFlags = 0;
        }
    }
}
