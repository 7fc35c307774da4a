// Data binding implementation of the face_handling_fragment layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the layout binds no expressions.
package app.databinding;

import app.face.swap.GalbeRioFragment;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.galriza.R;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds face_handling_fragment: the back image, progress bar and toolbar come from slots 1 to 3 of
 * the array that mapBindings fills. The click handler passed in as viewModel is only stored, since
 * executeBindings writes nothing to the views.
 */
public class FaceHandlingFragmentBindingImpl extends FaceHandlingFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so these start
        // at 1, and the casts in the private constructor must use the same indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    /**
     * Holds one dirty bit per variable; here only bit 0x1, for viewModel, is used. -1L sets every
     * bit, so the first pass counts as a full rebind, and 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public FaceHandlingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FaceHandlingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (AppCompatImageView) bindings[1],
            (LinearProgressIndicator) bindings[2],
            (MaterialToolbar) bindings[3]);
        // Clears the layout tag that data binding reads while mapping, then setRootTag ties the
        // root view to this binding.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written only under this object's lock, here and in
        // hasPendingBindings, setViewModel and executeBindings.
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
        // Only BR.viewModel is accepted and returns true; any other id returns false. A value of
        // another type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((GalbeRioFragment.GalbeRioClickHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable GalbeRioFragment.GalbeRioClickHandler viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
