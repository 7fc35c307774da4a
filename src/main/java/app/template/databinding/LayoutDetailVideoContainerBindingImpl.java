/*
 * Concrete binding for layout_detail_video_container: maps its views to the fields of LayoutDetailVideoContainerBinding; it has no variables.
 */
package app.template.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pridelor.template.R;

/**
 * No variables and no bindings; this class only supplies the superclass with the views found by
 * id.
 */
public class LayoutDetailVideoContainerBindingImpl extends LayoutDetailVideoContainerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // iv_default_cover, iv_sound_switch and video_view go to indices 1 to 3. The FrameLayout
        // root sits at index 0 and is kept as mboundView0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_default_cover, 1);
        sViewsWithIds.put(R.id.iv_sound_switch, 2);
        sViewsWithIds.put(R.id.video_view, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutDetailVideoContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus the three ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutDetailVideoContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.pridelor.template.view.FullScreenVideoView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout's tag on the root so setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Only forwards to ViewDataBinding; there are no LiveData bindings here for an owner to
        // observe.
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so clearing the flags is the whole job.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set, so hasPendingBindings is true until the first executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
