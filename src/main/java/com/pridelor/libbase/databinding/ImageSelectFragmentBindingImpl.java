/*
 * Binding of layout image_select_fragment, as the mapper builds it (the page reads it as ImageSelectFragmentBinding).
 */
package com.pridelor.libbase.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.PermissionRejectBinding;

/**
 * Concrete picker binding. It resolves eleven views and the nested permission panel binding. It
 * has no expressions of its own, so a pass only clears its flag and runs the nested binding.
 */
public class ImageSelectFragmentBindingImpl extends ImageSelectFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized to the 13 slots: root 0, views 1–11 and the include at 12. layout_reject is
        // included under the root at index 0 and fills slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"layout_reject"}, new int[]{12}, new int[]{com.pridelor.libbase.R.layout.layout_reject});
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 11 in the bindings array. The constructor's casts read them in this
        // order.
        sViewsWithIds.put(R.id.status_bar_space, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.ll_folder_title, 4);
        sViewsWithIds.put(R.id.tv_folder_name, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.rv_images, 7);
        sViewsWithIds.put(R.id.selected_bar, 8);
        sViewsWithIds.put(R.id.tv_selected_count, 9);
        sViewsWithIds.put(R.id.btn_confirm, 10);
        sViewsWithIds.put(R.id.rv_selected, 11);
    }

    public ImageSelectFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ImageSelectFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows slots 1 to 12. Moving a number in sViewsWithIds or the include
        // index means changing the matching cast here. The 0 means no observables.
        super(bindingComponent, root, 0, (View) bindings[1], (LinearLayout) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (RecyclerView) bindings[7], (LinearLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (RecyclerView) bindings[11], (PermissionRejectBinding) bindings[12]);
        ((View) bindings[0]).setTag(null);
        // Ties the nested panel binding to this one, so it follows this binding's lifecycle owner
        // and rebinding.
        setContainedBinding(this.permissionReject);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind pass.
        invalidateAll();
    }

    private final SparseArray<Object> mVariables = new SparseArray<>();
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 1.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // The page also counts as pending while the nested panel binding has work left.
        return permissionReject.hasPendingBindings();
    }

    // Keeps each variable the page hands over (view model, click handler); the layout has no
    // expressions that read them.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        mVariables.put(variableId, variable);
        return true;
    }

    @Nullable
    public Object getVariable(int variableId) {
        return mVariables.get(variableId);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables were registered, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the nested panel is bound.
            mDirtyFlags = 0;
        }
        // Runs the panel binding's pending work in this same pass.
        executeBindingsOn(permissionReject);
    }
}
