// Data binding implementation of the face_tip_dialog layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the layout binds no expressions.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.galriza.R;
import app.galriza.facetip.FaceTipDialog.ConfirmHandler;

/**
 * Binds face_tip_dialog: it holds one untagged text view and, on each rebind, sets its click
 * listener to call onConfirmClicked on the stored ConfirmHandler.
 */
public class FaceTipDialogBindingImpl extends FaceTipDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The id map is left empty because the only bound view has no id; it is found through its
        // binding tag.
        sViewsWithIds = new SparseIntArray();
    }

    private long mDirtyFlags = -1L;
    /**
     * Text view in slot 1; it is kept as a field because every executeBindings pass sets its
     * listener again.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public FaceTipDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the root plus the tagged text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FaceTipDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the binding tag once the view has been mapped; the root's tag is cleared the same
        // way next.
        this.mboundView1.setTag(null);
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
        if (BR.viewModel == variableId) {
            // Returns true only for BR.viewModel; the value must be a ConfirmHandler or the cast
            // throws.
            setViewModel((ConfirmHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ConfirmHandler viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Sets the viewModel bit and requests a rebind; that pass installs the listener for
            // the new handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock before the listener is set.
            mDirtyFlags = 0;
        }
        // android:onClick="@{() -> viewModel.onConfirmClicked()}"
        final ConfirmHandler viewModel = mViewModel;
        // Reads mViewModel once into a final local. A null handler removes the listener, so the
        // text view stops calling anything when clicked.
        this.mboundView1.setOnClickListener(viewModel == null ? null : v -> viewModel.onConfirmClicked());
    }
}
