// Data binding implementation of the cartoon_progress_fragment layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the cancel text calls the dismiss handler.
package app.cartoon.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.vnnhelper.R;
import app.cartoon.viewmodel.CartoonViewModel;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.pridelor.vnnhelper.ui.dialog.CartoonProgressFragment;

/**
 * The binding accepts two variables, vm and dismiss, and keeps them in mVm and mDismiss.
 * executeBindings wires only the cancel text's click to the dismiss handler.
 */
public class CartoonProgressFragmentBindingImpl extends CartoonProgressFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar and title take slots 1 and 2 by id. Slot 3 is a view without an id that
        // the layout tags for binding, which is why mapBindings gets a count of 4.
        sViewsWithIds.put(R.id.progress_view, 1);
        sViewsWithIds.put(R.id.title_text, 2);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView mboundView3;

    public CartoonProgressFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CartoonProgressFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are passed, so onFieldChange has nothing to observe and always returns
        // false.
        super(bindingComponent, root, 0,
            (ProgressBar) bindings[1],
            (TextView) bindings[2]);
        // The cancel text is reached through its binding tag rather than an id; clearing the tag
        // afterwards leaves the view untagged.
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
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
        // Variables are dispatched by their BR id, and ids other than vm and dismiss are rejected
        // with false.
        if (BR.vm == variableId) {
            setVm((CartoonViewModel) variable);
        } else if (BR.dismiss == variableId) {
            setDismiss((CartoonProgressFragment.DismissHelper) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVm(@Nullable CartoonViewModel vm) {
        this.mVm = vm;
        synchronized (this) {
            // Both setters set the same bit 0x1, which is enough because executeBindings redoes
            // all of its work whenever it runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setDismiss(@Nullable CartoonProgressFragment.DismissHelper dismiss) {
        this.mDismiss = dismiss;
        synchronized (this) {
            // Same bit as setVm, so setting either variable schedules the same full rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dismiss);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // android:onClick="@{() -> dismiss.dismissFragment()}"
        final CartoonProgressFragment.DismissHelper dismiss = mDismiss;
        // The listener captures the dismiss value read at this pass, so a later setDismiss takes
        // effect only after the next rebind. With null, the click listener is removed.
        this.mboundView3.setOnClickListener(dismiss == null ? null : v -> dismiss.dismissFragment());
    }
}
