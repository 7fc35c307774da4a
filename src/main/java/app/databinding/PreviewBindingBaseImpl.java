// Data binding implementation of the face_preview_fragment layout, as the data binding compiler writes it: the views
// are found by their ids and the variables are kept; the layout binds no expressions.
package app.databinding;

import com.pridelor.galriza.ui.preview.FacePreviewFragment;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pridelor.galriza.R;
import android.widget.ImageView;

/**
 * The two text views have no ids and are found by their binding tags; their click listeners are
 * rebuilt from the current actions on every `executeBindings`.
 */
public class PreviewBindingBaseImpl extends PreviewBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the image has an id; slots 2 and 3 are the tagged text views, and slot 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_image, 1);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public PreviewBindingBaseImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the preview image and the two tagged text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PreviewBindingBaseImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the binding observes no LiveData or observable fields.
        super(bindingComponent, root, 0,
            (ImageView) bindings[1]);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // The binding tag is cleared once the view has been found, as is done for the root below.
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        root.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first `executeBindings`, which is what attaches
        // the click listeners; until it runs, the text views have no listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting all bits forces a full rebind, however many bits later calls use.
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
        if (BR.actions == variableId) {
            // A value that is not a `FaceCropTask` makes this cast throw `ClassCastException`.
            setActions((FacePreviewFragment.FaceCropTask) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setActions(@Nullable FacePreviewFragment.FaceCropTask actions) {
        this.mActions = actions;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.actions);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared first, so a `setActions` that comes in while the listeners are
        // being set marks the binding dirty again instead of being lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // android:onClick="@{() -> actions.goBack()}" and "@{() -> actions.cropFaces()}"
        final FacePreviewFragment.FaceCropTask actions = mActions;
        // Each lambda captures the local `actions`, not the field, so a new task from `setActions`
        // only reaches the buttons after the next rebind. A null task sets null listeners, so taps
        // do nothing.
        this.mboundView2.setOnClickListener(actions == null ? null : v -> actions.goBack());
        this.mboundView3.setOnClickListener(actions == null ? null : v -> actions.cropFaces());
    }
}
