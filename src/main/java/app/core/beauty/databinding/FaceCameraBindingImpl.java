/*
 * Concrete binding for the face camera layout. mDirtyFlags records pending work, and
 * executeBindings attaches one click listener that forwards to the current ActionCallback. Setting
 * the listener only marks state, because onClick reads the field at click time.
 */
package app.core.beauty.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.facefusionbeauty.R;
import com.pridelor.facefusionbeauty.ui.camera.FaceCameraFragment;

import app.config.NavIds;
import app.core.beauty.generated.callback.ClickHandler;

public class FaceCameraBindingImpl extends FaceCameraBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps layout view ids to slots in the bindings array: slot 2 is the SurfaceView and slot
        // 3 the toolbar. Slots 0 and 1 are filled by mapBindings without entries here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewFinder, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    @NonNull
    private final AppCompatImageView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // 0x1: listener changed, 0x2: everything invalidated
    private long mDirtyFlags = -1L;

    public FaceCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array, matching the four slots cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FaceCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
                , (android.view.SurfaceView) bindings[2]
        );
        this.rootLayout.setTag(null);
        this.mboundView1 = (AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        // Runs last so that all fields exist before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so the full-rebind bit replaces any pending listener
            // bit.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only NavIds.DESTINATION_ID_2 is accepted; any other id returns false and leaves state
        // unchanged.
        if (NavIds.DESTINATION_ID_2 == variableId) {
            setListener((FaceCameraFragment.ActionCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable FaceCameraFragment.ActionCallback Listener) {
        this.listener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(NavIds.DESTINATION_ID_2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock, so a change arriving during binding is
            // kept for the next pass.
            mDirtyFlags = 0;
        }
        // The listener bit alone does nothing here; only a full invalidation reattaches the click
        // listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        FaceCameraFragment.ActionCallback listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // The field is read once into a local, so the null check and the call see the same
        // listener. With no listener set, the click is ignored.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onAction();
        }
    }
}
