// Data binding implementation of the fragment_product layout, as the data binding compiler writes it: the views
// are found by their ids; the included empty view shows while the list is empty, with the hint, and its retry
// is live while the permission tip is on.
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivirix.photo.pro.BR;
import com.pririren.photo.pro.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageButton;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import app.ui.product.list.ProductListViewModel;
import com.pririren.photo.pro.ui.product.ProductFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.pridelor.libbase.binding.ViewBindingAdapters;
import android.widget.TextView;

/**
 * Keeps two included bindings, the toolbar in slot 8 and the empty view in slot 10, and forwards
 * invalidation, pending checks, the lifecycle owner and binding execution to both.
 */
public class FragmentProductBindingImpl extends FragmentProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots in total; the include entry at index 0 places both included layouts
        // directly under the root, with view_image_empty going to slot 10 and include_base_toolbar
        // to slot 8, in the order the names are listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"view_image_empty", "include_base_toolbar"}, new int[]{10, 8},
                new int[]{R.layout.view_image_empty, R.layout.include_base_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Plain views take slots 1 to 7 and 9, leaving 0 for the root and 8 and 10 for the
        // includes.
        sViewsWithIds.put(R.id.constraint_layout, 1);
        sViewsWithIds.put(R.id.button_prev, 2);
        sViewsWithIds.put(R.id.button_next, 3);
        sViewsWithIds.put(R.id.button_add, 4);
        sViewsWithIds.put(R.id.product_list, 5);
        sViewsWithIds.put(R.id.loading_view, 6);
        sViewsWithIds.put(R.id.toolbar_layout, 7);
        sViewsWithIds.put(R.id.title_text, 9);
    }

    @NonNull
    private final ViewImageEmptyBinding emptyView;
    /**
     * All bits set, so the first pass runs in full.
     */
    private long mDirtyFlags = -1L;

    public FragmentProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching the LiveData registrations at indexes
        // 0, 1 and 2 in executeBindings.
        super(bindingComponent, root, 3,
            (ConstraintLayout) bindings[1],
            (ImageButton) bindings[2],
            (ImageButton) bindings[3],
            (ImageButton) bindings[4],
            (RecyclerView) bindings[5],
            (SpinKitView) bindings[6],
            (RelativeLayout) bindings[7],
            (IncludeBaseToolbarBinding) bindings[8],
            (TextView) bindings[9]);
        this.emptyView = (ViewImageEmptyBinding) bindings[10];
        root.setTag(null);
        // Links each included binding to this one, so a rebind request from either is routed
        // through this binding.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.emptyView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The children are invalidated as well, so the next pass redraws them too.
            mDirtyFlags = -1L;
        }
        toolbar.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in either child counts, so callers waiting on this binding also wait for
        // the included ones.
        if (toolbar.hasPendingBindings() || emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.product == variableId) {
            setProduct((ProductListViewModel) variable);
        } else if (BR.clickHandler == variableId) {
            setClickHandler((ProductFragment.RetryClickHandler) variable);
        } else {
            // Unknown ids return false so the caller knows the variable is not used here.
            return false;
        }
        return true;
    }

    @Override
    public void setProduct(@Nullable ProductListViewModel product) {
        this.product = product;
        synchronized (this) {
            // Both setters set the same bit, and executeBindings reads no single bit, so any
            // nonzero value leads to a full pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.product);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable ProductFragment.RetryClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner, so any LiveData they observe follows the same
        // lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any of the three observed LiveData fields lands here; returning true makes the base
            // class schedule a rebind.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ProductListViewModel product = this.product;
        // Registering null when product is null drops the observers set up in an earlier pass.
        updateLiveDataRegistration(0, product == null ? null : product.emptyState);
        updateLiveDataRegistration(1, product == null ? null : product.refreshing);
        updateLiveDataRegistration(2, product == null ? null : product.emptyHint);
        // Only Boolean.TRUE counts: a null product or an emptyState holding null gives false,
        // which hides the empty view.
        boolean empty = product != null && Boolean.TRUE.equals(product.emptyState.getValue());
        ViewBindingAdapters.applyVisibleGone(emptyView.getRoot(), empty);
        emptyView.setLoading(empty);
        emptyView.setEmpty(product != null && Boolean.TRUE.equals(product.refreshing.getValue()));
        // A null product passes null text to the empty view.
        emptyView.setText(product == null ? null : product.emptyHint.getValue());
        emptyView.setClickHandler(clickHandler);
        // The children run after their variables are set, so they pick up the new values in the
        // same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(emptyView);
    }
}
