/*
 * Holds the views and variables for the fragment_product layout. The constructor stores views
 * already resolved by a concrete subclass, and that subclass also supplies the two bindable
 * setters. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.fragment_product, using the default DataBindingComponent when the caller passes
 * none.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.product.ProductFragment;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;

import app.ui.product.list.ProductListViewModel;

public abstract class FragmentProductBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageButton buttonPrev;

    @NonNull
    public final ImageButton buttonNext;

    @NonNull
    public final ImageButton buttonAdd;

    @NonNull
    public final RecyclerView productList;

    @NonNull
    public final SpinKitView loadingView;

    @NonNull
    public final RelativeLayout toolbarLayout;

    /**
     * A nested binding for the toolbar rather than a View, so the toolbar's own views are reached
     * through this object.
     */
    @NonNull
    public final IncludeBaseToolbarBinding toolbar;

    @NonNull
    public final TextView titleText;

    /**
     * Only the subclass setters should write these fields: a plain field assignment neither
     * notifies observers nor schedules a rebind, and the getters simply return the last stored
     * value, null until it is set.
     */
    @Bindable
    public ProductListViewModel product;

    @Bindable
    public ProductFragment.RetryClickHandler clickHandler;

    /**
     * The view arguments arrive in the order the subclass pulls them out of its mapped bindings
     * array. Reordering them here without changing that call would put views into the wrong
     * fields.
     */
    public FragmentProductBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout, ImageButton buttonPrev, ImageButton buttonNext, ImageButton buttonAdd, RecyclerView productList, SpinKitView loadingView, RelativeLayout toolbarLayout, IncludeBaseToolbarBinding toolbar, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.buttonPrev = buttonPrev;
        this.buttonNext = buttonNext;
        this.buttonAdd = buttonAdd;
        this.productList = productList;
        this.loadingView = loadingView;
        this.toolbarLayout = toolbarLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    public abstract void setProduct(@Nullable ProductListViewModel product);

    public abstract void setClickHandler(@Nullable ProductFragment.RetryClickHandler clickHandler);

    @Nullable
    public ProductListViewModel getProduct() {
        return product;
    }

    @Nullable
    public ProductFragment.RetryClickHandler getClickHandler() {
        return clickHandler;
    }

    @Deprecated
    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentProductBinding>inflateInternal(inflater, R.layout.fragment_product, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout params from a container until
        // it is added to one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentProductBinding>inflateInternal(inflater, R.layout.fragment_product, null, false, component);
    }

    /**
     * The view must be the root of an inflated fragment_product layout, because binding looks the
     * class up by that layout id.
     */
    public static FragmentProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProductBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentProductBinding)bind(component, view, R.layout.fragment_product);
    }
}
