// Data binding implementation of the beauty_layout_camera_beautify layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the layout binds no expressions.
package app.face.detect.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.lormerex.facedetect.sdk.R;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.TextView;
import android.view.View;

public class CameraBeautifyBinding extends BeautyLayoutCameraBeautifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Five view ids map to slots 1 to 5 of the bindings array; mapBindings below is told there
        // are 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.beauty_icon, 1);
        sViewsWithIds.put(R.id.beauty_label, 2);
        sViewsWithIds.put(R.id.value_label, 3);
        sViewsWithIds.put(R.id.arrow_icon, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }

    private long mDirtyFlags = -1L;

    public CameraBeautifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CameraBeautifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers, in the order the superclass constructor takes its
        // views: icon, label, value label, arrow, divider.
        super(bindingComponent, root, 0,
            (AppCompatImageView) bindings[1],
            (TextView) bindings[2],
            (TextView) bindings[3],
            (AppCompatImageView) bindings[4],
            (View) bindings[5]);
        root.setTag(null);
        setRootTag(root);
        // Starts fully dirty, so the first frame runs executeBindings once.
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
            // Any set bit, from invalidateAll or either setter, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel and listener ids are accepted and then true is returned; a value of
        // another type fails the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((zaldezo.FaceCaptureState) variable);
        } else if (BR.listener == variableId) {
            setListener((zaldezo.ZaldeZoFragment.BeautyActions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable zaldezo.FaceCaptureState viewModel) {
        // Stored in the inherited field before the dirty bit is set, so a rebind triggered by the
        // call sees the new value.
        this.viewModel = viewModel;
        synchronized (this) {
            // Both setters set the same bit 0x1, so a rebind cannot tell which variable changed.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know the viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable zaldezo.ZaldeZoFragment.BeautyActions listener) {
        // Stored in the inherited field; the setter then follows the same steps as setViewModel.
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        // Calls the base requestRebind directly to schedule the pass that runs executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing all flags is the whole pass: neither viewModel nor listener is read here,
            // so both are only kept for other code to use.
            mDirtyFlags = 0;
        }
    }
}
