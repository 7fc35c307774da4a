/*
 * Implements the view_image_empty binding with one dirty bit per variable: 0x1 isLoading, 0x2
 * isEmpty, 0x4 clickHandler, 0x8 text, and 0x10 for a full refresh. Each setter stores its value,
 * sets its bit under the object lock, notifies property observers and requests a rebind.
 * executeBindings later takes and clears the bits and updates only the views they cover. The title
 * view gets a listener built around this binding, and onItemClick calls whatever click handler is
 * current when it runs.
 */
package com.pririren.photo.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pririren.photo.pro.R;
import com.pridelor.libbase.binding.ViewBindingAdapters;

import com.brivirix.photo.pro.BR;
import app.homevideo.listener.ClickListener.BindingCallback;

public class ViewImageEmptyBindingImpl extends ViewImageEmptyBinding implements BindingCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new  SparseIntArray();

    static {
        // iv_empty is mapped to slot 3, which is how the constructor finds imageView among the
        // four bindings.
        sViewsWithIds.put(R.id.iv_empty,3);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    // dirty flag
    private long dirtyFlags = -1L;

    public ViewImageEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4: root at 0, subtitle at 1, title at 2 and image at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewImageEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange never has work
        // to do.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        // The tags are cleared because they only served to locate views during mapBindings.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]; this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new app.homevideo.listener.ClickListener(this, 1);
        // Forces the first executeBindings to apply every value, including attaching the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This is still complete because 0x10 appears in every
                // mask that executeBindings tests.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id not handled here returns false, telling the caller this layout has no such
        // variable.
        if (BR.isLoading == variableId) {
            setLoading((boolean) variable);
        }
        else if (BR.isEmpty == variableId) {
            setEmpty((boolean) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.pririren.photo.pro.ui.product.ProductFragment.RetryClickHandler) variable);
        }
        else if (BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses, so a change made
            // during binding is kept for the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
    @Override
    public void setEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isEmpty);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.pririren.photo.pro.ui.product.ProductFragment.RetryClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String text) {
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because no observable fields were registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and then clears, so each pass consumes only the bits that were set
            // before it started.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field data
        boolean isLoading = this.isLoading;
        boolean isEmpty = this.isEmpty;
        String text = this.text;

        // Example: setLoading alone sets 0x1, and 0x1 & 0x11 is non-zero, so only rootLayout is
        // updated. The later masks 0x10, 0x12 and 0x18 each give zero.
        if ((dirtyFlags & 0x11L) != 0) {
            ViewBindingAdapters.applyEnabled(rootLayout, isLoading);
        }
        // Runs only on a full refresh. The 0x4 bit from setClickHandler needs no view update,
        // because the handler is read when the click happens.
        if ((dirtyFlags & 0x10L) != 0) {
            this.titleView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindingAdapters.applyEnabled(titleView, isEmpty);
        }
        // Example: setText sets 0x8, and 0x8 & 0x18 equals 0x8, so the subtitle receives the new
        // text.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, text);
        }
    }
    // Listener for clickListener
    @Override
    public final void onItemClick(int mSourceId , android.view.View callbackArg_0) {
        // is clickHandler not null
        com.pririren.photo.pro.ui.product.ProductFragment.RetryClickHandler clickHandler = this.clickHandler;
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // With no handler set, the click does nothing. The source id is not checked, because this
        // binding builds only the one listener.
        if (clickHandlerJavaLangObjectNull) {

            clickHandler.onRetry();
        }
    }
}
