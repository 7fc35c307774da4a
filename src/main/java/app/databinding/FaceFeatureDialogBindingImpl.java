// Data binding implementation of the face_feature_dialog layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the close button calls the handler's onClose.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.galriza.R;
import face.feature.dialog.FeatureDialog.FeatureCloseHandler;

public class FaceFeatureDialogBindingImpl extends FaceFeatureDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no includes and no id map, so mapBindings finds only the root and views
        // carrying binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }

    private long mDirtyFlags = -1L;

    public FaceFeatureDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the tagged close view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * This is the close view; its click calls the handler's onClose.
     */
    private final View mboundView1;

    private FaceFeatureDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        this.mboundView1 = (View) bindings[1];
        // mapBindings has already read the binding tag, so clearing it frees the view's tag for
        // other uses.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Setting all bits makes the first executeBindings attach the listener, even before any
        // setViewModel call.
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
            setViewModel((FeatureCloseHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable FeatureCloseHandler viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x1 is the only bit executeBindings tests, so setting a handler, even null,
            // reattaches the listener.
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
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setViewModel that runs during the
            // pass sets 0x1 again, which schedules one more pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            final FeatureCloseHandler handler = mViewModel;
            // The handler is copied into a final local, so the lambda keeps the handler of this
            // pass. For example, setViewModel(null) sets 0x1, and the next pass calls
            // setOnClickListener(null).
            mboundView1.setOnClickListener(handler == null ? null : v -> handler.onClose());
        }
    }
}
