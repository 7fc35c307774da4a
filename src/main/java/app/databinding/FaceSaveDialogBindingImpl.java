// Data binding implementation of the face_save_dialog layout, as the data binding compiler writes it: the views
// are found by their ids and the close text calls the handler kept in viewModel.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.galriza.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import app.galriza.face.ui.dialog.save.SaveDialog.SaveCloseHandler;

/**
 * Binds face_save_dialog: the progress bar is exposed, and an untagged view in slot 2 gets a click
 * listener that calls onClose on the handler stored in mViewModel.
 */
public class FaceSaveDialogBindingImpl extends FaceSaveDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the progress bar has an id mapped to a slot; the clickable view in slot 2 is found
        // through its binding tag instead.
        sViewsWithIds.put(R.id.progress_bar, 1);
    }

    private long mDirtyFlags = -1L;

    public FaceSaveDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are the root, the progress bar and the clickable view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FaceSaveDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (LinearProgressIndicator) bindings[1]);
        // The view is held only by this local and its listener; clearing its tag finishes the
        // mapping done for it.
        android.view.View mboundView2 = (android.view.View) bindings[2];
        mboundView2.setTag(null);
        mboundView2.setOnClickListener(v -> {
            // The handler is read when the click happens, not when the listener is set, so a later
            // setViewModel takes effect without a rebind. With no handler set, a click does
            // nothing.
            if (mViewModel != null) {
                mViewModel.onClose();
            }
        });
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
            // Only BR.viewModel is accepted; the value must be a SaveCloseHandler or the cast
            // throws.
            setViewModel((SaveCloseHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable SaveCloseHandler viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Sets bit 0x1 and schedules a rebind. The click listener does not depend on that
            // pass, since it reads the field directly.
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
        // Nothing else is bound, so the pass only resets the flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
