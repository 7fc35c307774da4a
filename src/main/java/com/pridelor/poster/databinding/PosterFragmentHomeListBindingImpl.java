/*
 * Concrete PosterFragmentHomeListBinding for a list screen: a root ConstraintLayout holding a
 * swipe-refresh list, a no-result panel and an included empty layout. Unlike the simpler bindings,
 * it registers a child binding with setContainedBinding and forwards invalidation, pending checks,
 * the lifecycle owner and executeBindings to that child alongside its own dirty flags. Its one
 * variable, data, is accepted through setVariable and stored by setData. The only observed field is
 * local field 0, whose whole-object changes set a dirty bit through onFieldChange.
 */
package com.pridelor.poster.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.pridelor.poster.R;

import com.brivirix.photo.pro.BR;
import app.poster.ui.edit.page.list.TemplateListViewModel;

public class PosterFragmentHomeListBindingImpl extends PosterFragmentHomeListBinding  {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // The empty layout is included at binding index 1.
        includes = new IncludedLayouts(8);
        // The first argument 0 is the index of the parent view that holds the include. The table
        // size of 8 matches the slot count given to mapBindings.
        includes.setIncludes(0, 
            new String[] {"poster_empty_layout"},
            new int[] {1},
            new int[] {com.pridelor.poster.R.layout.poster_empty_layout});
        viewsWithIds = new SparseIntArray();
        // Slots 2 to 7 follow the include. For example, rv_home_list in slot 3 reaches the
        // superclass as its RecyclerView argument.
        viewsWithIds.put(R.id.swipeLayout, 2);
        viewsWithIds.put(R.id.rv_home_list, 3);
        viewsWithIds.put(R.id.cl_search_none, 4);
        viewsWithIds.put(R.id.view_centerh_line, 5);
        viewsWithIds.put(R.id.iv_search_none_icon, 6);
        viewsWithIds.put(R.id.tv_search_none_hint, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    public PosterFragmentHomeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private PosterFragmentHomeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field id 0, which onFieldChange handles as the
        // included empty-state binding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (PosterEmptyLayoutBinding) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            );
        // invalidateAll at the end of this constructor calls into viewModel, so viewModel must
        // already be set by the superclass constructor when this line runs.
        setContainedBinding(this.viewModel);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x4, not the 0x1 bit used for include changes. Any nonzero value counts as
                // pending.
                dirtyFlags = 0x4L;
        }
        viewModel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when the child binding has unexecuted changes, even if this
        // binding's own flags are clear.
        if (viewModel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable TemplateListViewModel data) {
        // Stores the reference only and leaves dirtyFlags unchanged.
        this.data = data;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // For example, setVariable(BR.data, vm) casts vm to TemplateListViewModel, stores it and
        // returns true. Any other id returns false and stores nothing. A non-null value of another
        // type fails the cast.
        if (BR.data == variableId) {
            setData((TemplateListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child receives the same owner so that its observers follow the same lifecycle.
        viewModel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyState((PosterEmptyLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyState(PosterEmptyLayoutBinding EmptyState, int fieldId) {
        // Only a whole-object change (BR._all) sets the 0x1 bit and returns true. Any other field
        // id is reported as unhandled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Clears its own flags first and then runs the child's pending bindings. This binding
        // writes to none of its own views.
        executeBindingsOn(viewModel);
    }
}
