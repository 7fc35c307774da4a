/*
 * Implements the fragment_home_photos binding: the constructor maps the inflated tree into a
 * nine-slot array, hands slots 1 to 8 to the superclass view fields, keeps slot 0 as the root
 * LinearLayout, and schedules the first rebind. Each setter stores its variable, sets a dirty bit,
 * notifies listeners and requests a rebind. executeBindings then clears the flags and reapplies
 * both variables in full. The handler's visibleLiveData is observed as local field 0, so its
 * changes come back through onFieldChange. Every access to mDirtyFlags sits in a synchronized
 * block.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.nav.ToggleViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.photo.HomePhotosFragment.HomePhotosHandler;
import com.brivirix.photo.pro.BR;

/** Binds fragment_home_photos (what the data binding compiler writes for it). */
public class FragmentHomePhotosBindingImpl extends FragmentHomePhotosBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array, and slot 0 is left for the root, so
        // these slots match bindings[1] to bindings[8] in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pririren.photo.pro.R.id.title, 1);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.child_container, 2);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.back_button, 3);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.content_layout, 4);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.status_bar_view, 5);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.toolbar, 6);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.tv_title, 7);
        sViewsWithIds.put(com.pririren.photo.pro.R.id.tv_subtitle, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits set, so the binding counts as dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentHomePhotosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root in slot 0 plus the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentHomePhotosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[1], (FrameLayout) bindings[2], (AppCompatImageView) bindings[3], (ConstraintLayout) bindings[4], (View) bindings[5], (MaterialToolbar) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, which applies the null variables: content GONE and no click
        // listener.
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
            // True from construction or any setter until executeBindings resets the flags to 0.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false so the caller knows this layout does not use that variable.
        if (BR.handler == variableId) {
            setHandler((ToggleViewModel) variable);
            return true;
        }
        if (BR.viewModel == variableId) {
            setViewModel((HomePhotosHandler) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable ToggleViewModel handler) {
        this.getHandler = handler;
        synchronized (this) {
            // Both setters set the same bit, and executeBindings reads no single bit, so either
            // setter leads to a full pass over both variables.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable HomePhotosHandler viewModel) {
        this.getViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Reached when the observed LiveData emits; returning true makes the base class
            // schedule a rebind.
            mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        final ToggleViewModel toggle = getHandler;
        // Slot 0 matches the local field count of 1 passed to super; a null handler drops any
        // earlier observer.
        updateLiveDataRegistration(0, toggle == null ? null : toggle.visibleLiveData);
        Boolean visible = toggle == null ? null : toggle.visibleLiveData.getValue();
        // Only a true value shows the content: a null handler, a null value or false all give
        // GONE.
        contentLayout.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE);
        final HomePhotosHandler contentLayoutValue = getViewModel;
        // The final local pins the handler read in this pass for the lambda; a null handler clears
        // the listener.
        contentLayout.setOnClickListener(contentLayoutValue == null ? null : v -> contentLayoutValue.request());
    }
}
