/*
 * Data binding for the tab screen layout. The constructor finds the pager, tab bar, tab layout and
 * extra button by id and exposes them as final fields, and one variable, viewModel, can be set.
 * Setting it or calling invalidateAll sets dirty bit 0x1 and requests a rebind. executeBindings
 * then takes and clears the flags under the lock without writing to any view, so the view model is
 * only held in the public field.
 */
package com.pridelor.libbase.appbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.brivirix.photo.pro.BR;
import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.R;

/**
 * Binding of layout tab_fragment. The main tab screen: page pager, tab bar and its extra button.
 */
public class TabFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array that mapBindings fills. Slot 0 is the
        // root, so the array passed to the constructor has five slots.
        sViewsWithIds.put(R.id.tab_view_pager, 1);
        sViewsWithIds.put(R.id.tab_bar, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.tab_extra_button, 4);
    }

    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final View tabBar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final View extraButton;
    @Nullable
    public com.pridelor.libbase.appbase.ui.tab.TabViewModel viewModel;
    private long mDirtyFlags = -1;

    public TabFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private TabFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.viewPager = (ViewPager) bindings[1];
        this.tabBar = (View) bindings[2];
        this.tabLayout = (TabLayout) bindings[3];
        this.extraButton = (View) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; any other id returns false, so generic callers learn the
        // variable is not part of this layout. A value of another type throws ClassCastException
        // at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.appbase.ui.tab.TabViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable com.pridelor.libbase.appbase.ui.tab.TabViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
