/*
 * Abstract binding for the poster_empty_layout layout, holding its image, subtitle and title
 * views. Every factory is an inflate overload, so the argument count decides which one runs. The
 * two- and three-argument forms add DataBindingUtil's default component and call the deprecated
 * forms that take it explicitly. bind wraps an already inflated view.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;

public abstract class PosterEmptyLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    public PosterEmptyLayoutBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView subtitleView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @NonNull
    public static PosterEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Resolves to the four-argument overload because a component argument is appended.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PosterEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With two arguments this resolves to the (LayoutInflater, Object) overload, which
        // inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PosterEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object dataBindingComponent) {
        return (PosterEmptyLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poster_empty_layout, parent, attachToParent, dataBindingComponent);
    }

    @Deprecated
    @NonNull
    public static PosterEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // Inflating with a null parent and false leaves the root unattached, so no parent layout
        // params are generated for it.
        return (PosterEmptyLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.poster_empty_layout, null, false, dataBindingComponent);
    }

    public static PosterEmptyLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PosterEmptyLayoutBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        // Binds the given view against poster_empty_layout instead of inflating a new copy.
        return (PosterEmptyLayoutBinding) ViewDataBinding.bind(dataBindingComponent, view, R.layout.poster_empty_layout);
    }

}
