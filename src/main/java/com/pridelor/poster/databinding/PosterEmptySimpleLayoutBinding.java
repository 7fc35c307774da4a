/*
 * Abstract binding for the poster_empty_simple_layout layout, holding its title and subtitle text
 * views. Static factories either inflate that layout, with or without a parent, or bind an already
 * inflated view. Each shorter form fills in DataBindingUtil's default component before delegating
 * to a deprecated variant that takes the component explicitly.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;

public abstract class PosterEmptySimpleLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * Subclasses pass the views found in the layout; both fields are set once here and never
     * reassigned.
     */
    public PosterEmptySimpleLayoutBinding(Object bindingComponent, View root, int localFieldCount, TextView subtitleView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @NonNull
    public static PosterEmptySimpleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Delegates with the default component; when parent is null, attachToParent has nothing to
        // attach to.
        return PosterEmptySimpleLayoutBinding.inflateWithGroup(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PosterEmptySimpleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PosterEmptySimpleLayoutBinding inflateWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object dataBindingComponent) {
        return (PosterEmptySimpleLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poster_empty_simple_layout, parent, attachToParent, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static PosterEmptySimpleLayoutBinding inflateWith(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // Passing a null parent and false inflates the layout detached, so the caller must add the
        // root view to a hierarchy itself.
        return (PosterEmptySimpleLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poster_empty_simple_layout, null, false, dataBindingComponent);
    }

    public static PosterEmptySimpleLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PosterEmptySimpleLayoutBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Binds an existing view under the given layout id instead of inflating a new one.
        return (PosterEmptySimpleLayoutBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.poster_empty_simple_layout);
    }

}
