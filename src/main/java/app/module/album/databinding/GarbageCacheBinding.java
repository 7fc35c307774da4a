/*
 * Wires a two-tab cleaning screen to a CleanTabsFragment.ClickHandler; the screen has a back
 * button, two tab headers with count texts and a ViewPager. The constructor takes six views by the
 * ids in sViewsWithIds and hands them to the parent. setViewModel and setClickHandler store their
 * value, flag the binding dirty, notify observers and request a rebind. executeBindings reads only
 * the click handler. It sets listeners that send back, first-tab and second-tab taps to
 * onBackClick, onCacheTabClick and onGarbageTabClick. No LiveData is registered, so the views
 * change only when a variable is set or invalidateAll runs.
 */
package app.module.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import app.clean.tabs.CleanTabsViewModel;
import app.clean.tabs.CleanTabsFragment;
import app.album.databinding.CleanTabsBinding;
import com.brivirix.photo.pro.BR;

/** Binds garbage_cache_fragment (what the data binding compiler writes for it). */
public class GarbageCacheBinding extends CleanTabsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridelor.libalbum.R.id.back_button, 1);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.first_tab, 2);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.first_tab_count, 3);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.second_tab, 4);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.second_tab_count, 5);
        sViewsWithIds.put(com.pridelor.libalbum.R.id.view_pager, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 so the binding counts as pending until the first executeBindings. Both setters
     * OR in the same bit 2, so the flags cannot tell which variable changed.
     */
    private long mDirtyFlags = -1L;

    public GarbageCacheBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 is the root LinearLayout, and slots 1 to 6 are back_button,
        // first_tab, first_tab_count, second_tab, second_tab_count and view_pager, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private GarbageCacheBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot order above, and the 0 means no watched local fields.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5], (ViewPager) bindings[6]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // viewModel and clickHandler are the only accepted ids; any other returns false, and a
        // wrong value type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((CleanTabsViewModel) variable);
            return true;
        }
        if (BR.clickHandler == variableId) {
            setClickHandler((CleanTabsFragment.ClickHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CleanTabsViewModel viewModel) {
        // Stored in the parent's field, where the fragment or other bindings can read it back.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable CleanTabsFragment.ClickHandler clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        final CleanTabsFragment.ClickHandler backButtonValue = mClickHandler;
        // Each listener captures the handler read in this pass. A null handler removes all three
        // listeners until a later setClickHandler and rebind.
        backButton.setOnClickListener(backButtonValue == null ? null : v -> backButtonValue.onBackClick());
        final CleanTabsFragment.ClickHandler firstTabValue = mClickHandler;
        firstTab.setOnClickListener(firstTabValue == null ? null : v -> firstTabValue.onCacheTabClick());
        final CleanTabsFragment.ClickHandler secondTabValue = mClickHandler;
        secondTab.setOnClickListener(secondTabValue == null ? null : v -> secondTabValue.onGarbageTabClick());
    }
}
