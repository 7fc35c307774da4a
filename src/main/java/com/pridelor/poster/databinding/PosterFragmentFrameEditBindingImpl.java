/*
 * Binds the poster frame-editing screen's inflated views to the typed fields of its superclass and
 * accepts one variable, the frame item model. The layout has no includes, so the public
 * constructor maps the root into twelve slots from the id table alone. The private constructor
 * passes them to the superclass by index. With no local observable fields, dirty state changes
 * only through invalidateAll, which sets a flag that executeBindings clears.
 */
package com.pridelor.poster.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;
import com.rennelia.imagelibrary.view.template.FrameTemplateView;

import com.brivirix.photo.pro.BR;
import poster.frame.edit.FrameEditViewModel;

public class PosterFragmentFrameEditBindingImpl extends PosterFragmentFrameEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1L so the binding reports pending work until the first executeBindings;
     * afterwards only invalidateAll sets it, to 2L.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // A null include table tells mapBindings there are no included layouts to create bindings
        // for.
        sIncludes = null;
        // Ids map to slots 1 to 11; slot 0 is the untagged root, read later as rootLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_save, 3);
        sViewsWithIds.put(R.id.fl_fe_edit, 4);
        sViewsWithIds.put(R.id.iv_cover, 5);
        sViewsWithIds.put(R.id.fl_template_list_container, 6);
        sViewsWithIds.put(R.id.iv_compared, 7);
        sViewsWithIds.put(R.id.cs_edit, 8);
        sViewsWithIds.put(R.id.ib_close, 9);
        sViewsWithIds.put(R.id.tv_mirror_title, 10);
        sViewsWithIds.put(R.id.ib_yes, 11);
    }

    public PosterFragmentFrameEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flags; no view is updated from frameItem here.
            mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding does not take it. A value
        // that is not a FrameEditViewModel throws ClassCastException on the cast, while null
        // passes through.
        if (BR.frameItem == variableId) {
            setFrameItem((FrameEditViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int compId) {
        return false;
    }

    @Override
    public void setFrameItem(@Nullable FrameEditViewModel frameItem) {
        // Only stores the model in the inherited field; mDirtyFlags is left as it is.
        this.mFrameItem = frameItem;
    }

    private PosterFragmentFrameEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own order, so cs_edit from slot 8 comes first, while
        // slot 0 is kept here as rootLayout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[8], (FrameTemplateView) bindings[4], (FrameLayout) bindings[6], (ImageButton) bindings[9], (ImageButton) bindings[11], (ImageView) bindings[2], (AppCompatImageView) bindings[7], (ImageView) bindings[5], (View) bindings[1], (TextView) bindings[10], (TextView) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
