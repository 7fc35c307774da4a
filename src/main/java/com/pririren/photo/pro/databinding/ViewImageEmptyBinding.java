/*
 * Holds the views and variables for the view_image_empty layout: an image, a title and a subtitle.
 * It exposes a text string, two flags and a retry click handler as bindable variables. Instances
 * come from the static inflate or bind overloads, which use R.layout.view_image_empty and fall
 * back to the default DataBindingComponent.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.product.ProductFragment;

public abstract class ViewImageEmptyBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @Bindable
    public String text;

    /**
     * The getters for the two flags are named isEmpty and isLoading while the setters are setEmpty
     * and setLoading. Both flags default to false until they are set.
     */
    @Bindable
    public boolean isEmpty;

    @Bindable
    public boolean isLoading;

    @Bindable
    public ProductFragment.RetryClickHandler clickHandler;

    public ViewImageEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Declared abstract because storing a value also has to mark it dirty and request a rebind,
     * which the implementation does under its own lock.
     */
    public abstract void setText(@Nullable String text);

    public abstract void setEmpty(boolean isEmpty);

    public abstract void setLoading(boolean isLoading);

    public abstract void setClickHandler(@Nullable ProductFragment.RetryClickHandler clickHandler);

    @Nullable
    public String getText() {
        return text;
    }

    /**
     * Returns only the stored flag. It does not inspect the views, so it reads false until
     * setEmpty is called.
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Nullable
    public ProductFragment.RetryClickHandler getClickHandler() {
        return clickHandler;
    }

    @Deprecated
    @NonNull
    public static ViewImageEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewImageEmptyBinding>inflateInternal(inflater, R.layout.view_image_empty, root, attachToRoot, component);
    }

    /**
     * Passes the default component to the four-argument overload, so views built this way use
     * whatever adapters that component carries.
     */
    @NonNull
    public static ViewImageEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewImageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewImageEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewImageEmptyBinding>inflateInternal(inflater, R.layout.view_image_empty, null, false, component);
    }

    /**
     * Wraps an existing view_image_empty root instead of inflating a new one; the root must come
     * from that layout.
     */
    public static ViewImageEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewImageEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewImageEmptyBinding)bind(component, view, R.layout.view_image_empty);
    }
}
