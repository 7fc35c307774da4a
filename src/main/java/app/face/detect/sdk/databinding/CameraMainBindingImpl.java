// Data binding implementation of the beauty_layout_camera_main layout, as the data binding compiler writes it: the views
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
import androidx.constraintlayout.widget.ConstraintLayout;
import zaldezo.FaceCaptureState;
import android.widget.TextView;

/**
 * Holds the camera main screen's five id-mapped views and two variables, faceModel and
 * cameraModel, for the CameraMainBinding base. mapBindings fills a six-slot array from
 * sViewsWithIds once, and the private constructor passes slots 1 to 5 to the superclass. Setting
 * either variable marks bit 0x1 of mDirtyFlags and requests a rebind. executeBindings only clears
 * the flags, so the variables are stored but change no view.
 */
public class CameraMainBindingImpl extends CameraMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // This layout has no includes, so mapBindings receives null for the include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.switch_image, 2);
        sViewsWithIds.put(R.id.fps_text, 3);
        sViewsWithIds.put(R.id.level_text, 4);
        sViewsWithIds.put(R.id.status_text, 5);
    }

    /**
     * Starts at -1L, with every bit set, so the first rebind is owed; executeBindings resets it to
     * 0.
     */
    private long mDirtyFlags = -1L;

    public CameraMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 for the root and 1 to 5 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CameraMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (ConstraintLayout) bindings[1],
            (AppCompatImageView) bindings[2],
            (TextView) bindings[3],
            (TextView) bindings[4],
            (TextView) bindings[5]);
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
        // faceModel is typed as BeautyActions and cameraModel as FaceCaptureState. For example,
        // setVariable(BR.cameraModel, state) calls setCameraModel, and an unknown id returns false
        // with nothing stored.
        if (BR.faceModel == variableId) {
            setFaceModel((zaldezo.ZaldeZoFragment.BeautyActions) variable);
        } else if (BR.cameraModel == variableId) {
            setCameraModel((zaldezo.FaceCaptureState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFaceModel(@Nullable zaldezo.ZaldeZoFragment.BeautyActions faceModel) {
        this.mFaceModel = faceModel;
        // Both setters set the same bit, so after either one hasPendingBindings returns true until
        // executeBindings runs.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.faceModel);
        super.requestRebind();
    }

    @Override
    public void setCameraModel(@Nullable zaldezo.FaceCaptureState cameraModel) {
        this.mCameraModel = cameraModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cameraModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
