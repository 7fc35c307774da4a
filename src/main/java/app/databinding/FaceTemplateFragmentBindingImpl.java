// Data binding implementation of the face_template_fragment layout, as the data binding compiler writes it: the views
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
import app.facetemplate.list.FaceTemplateViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binds face_template_fragment: it exposes the recycler view, the swipe-refresh layout and the
 * included face_include_error binding, and stores the FaceTemplateViewModel. Invalidation, pending
 * checks, lifecycle owner and binding passes are all passed on to the included binding, so the two
 * update together.
 */
public class FaceTemplateFragmentBindingImpl extends FaceTemplateFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots in total. setIncludes(0, ...) says the include sits inside the root at index
        // 0; its binding goes to slot 1 and is built from layout face_include_error.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"face_include_error"}, new int[]{1}, new int[]{R.layout.face_include_error});
        sViewsWithIds = new SparseIntArray();
        // The recycler view takes slot 2 and the swipe-refresh layout slot 3, after the include in
        // slot 1.
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.swipe_refresh, 3);
    }

    private long mDirtyFlags = -1L;

    public FaceTemplateFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 matches the IncludedLayouts size: the root, the include, and the two views with
        // ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FaceTemplateFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (IncludedLayoutBinding) bindings[1],
            (RecyclerView) bindings[2],
            (SwipeRefreshLayout) bindings[3]);
        root.setTag(null);
        // Registers the included binding as a child of this one; the constructor passes it in slot
        // 1 as includedContent.
        setContainedBinding(this.includedContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = -1L;
        }
        // Invalidating the parent also invalidates the include, so both run a full pass.
        includedContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included binding counts as pending for this one too, even when
        // the parent's own flags are clear.
        if (includedContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // Only BR.viewModel is accepted and returns true; the value must be a
            // FaceTemplateViewModel or the cast throws.
            setViewModel((FaceTemplateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable FaceTemplateViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Sets bit 0x1. The pass that follows writes nothing from the view model to the views;
            // it only runs the included binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as the parent, so both follow the
        // same lifecycle.
        includedContent.setLifecycleOwner(lifecycleOwner);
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
        // After clearing its own flags, the parent runs the pending bindings of the included
        // layout in the same pass.
        executeBindingsOn(includedContent);
    }
}
