/*
 * Holds the views for the my_fragment layout: two FragmentContainerViews, plus one bindable
 * MyViewModel variable named fragmentItem. Instances come from the static inflate overloads or
 * from bind on an existing my_fragment root. Overloads without a component use DataBindingUtil's
 * default component.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.pririren.photo.pro.R;

import app.mine.ui.MyViewModel;

public abstract class MyFragmentBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView primaryContainer;

    @NonNull
    public final FragmentContainerView secondaryContainer;

    /**
     * Stays null until setFragmentItem is called, and the getter returns that null. Assigning the
     * field directly bypasses the subclass's rebind.
     */
    @Bindable
    public MyViewModel fragmentItem;

    public MyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView primaryContainer, FragmentContainerView secondaryContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryContainer = primaryContainer;
        this.secondaryContainer = secondaryContainer;
    }

    /**
     * The concrete subclass implements this so that storing the model also triggers a binding
     * update.
     */
    public abstract void setFragmentItem(@Nullable MyViewModel fragmentItem);

    @Nullable
    public MyViewModel getFragmentItem() {
        return fragmentItem;
    }

    @Deprecated
    @NonNull
    public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MyFragmentBinding>inflateInternal(inflater, R.layout.my_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MyFragmentBinding>inflateInternal(inflater, R.layout.my_fragment, null, false, component);
    }

    /**
     * The view must be the root of a my_fragment layout. Passing a view from another layout does
     * not yield this binding type.
     */
    public static MyFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (MyFragmentBinding)bind(component, view, R.layout.my_fragment);
    }
}
