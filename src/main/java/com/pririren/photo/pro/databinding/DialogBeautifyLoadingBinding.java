/*
 * Declares the binding type for the dialog_beautify_loading layout: a loading image, a text view
 * and a bindable LoadingViewModel. The static inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and cast the result
 * to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies setViewModel and the view
 * updates.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pririren.photo.pro.R;
import app.ui.dialog.LoadingViewModel;

public abstract class DialogBeautifyLoadingBinding
        extends ViewDataBinding
{
    @NonNull
    public final AppCompatImageView ivLoading;
    @NonNull
    public final TextView tvLoading;
    /**
     * Written by the subclass's setViewModel and returned unchanged by getViewModel.
     */
    @Bindable
    public LoadingViewModel viewModel;

    /**
     * paramInt is passed straight to the ViewDataBinding constructor as the number of observed
     * fields. The two views come from the caller's mapped binding array.
     */
    public DialogBeautifyLoadingBinding(Object paramObject, View paramView, int paramInt, AppCompatImageView paramAppCompatImageView, TextView paramTextView)
    {
        super(paramObject, paramView, paramInt);
        this.ivLoading = paramAppCompatImageView;
        this.tvLoading = paramTextView;
    }

    @Deprecated
    @NonNull
    public static DialogBeautifyLoadingBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean, @Nullable Object paramObject)
    {
        // paramBoolean decides whether the inflated root is attached to paramViewGroup, which may
        // be null.
        return (DialogBeautifyLoadingBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.dialog_beautify_loading, paramViewGroup, paramBoolean, paramObject);
    }

    @Deprecated
    @NonNull
    public static DialogBeautifyLoadingBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable Object paramObject)
    {
        return (DialogBeautifyLoadingBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.dialog_beautify_loading, null, false, paramObject);
    }

    public static DialogBeautifyLoadingBinding bind(@NonNull View paramView)
    {
        // Uses the default component, so it matches inflate(LayoutInflater) in which component the
        // binding gets.
        return bind(paramView, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogBeautifyLoadingBinding bind(@NonNull View paramView, @Nullable Object paramObject)
    {
        return (DialogBeautifyLoadingBinding)ViewDataBinding.bind(paramObject, paramView, R.layout.dialog_beautify_loading);
    }

    @NonNull
    public static DialogBeautifyLoadingBinding inflate(@NonNull LayoutInflater paramLayoutInflater)
    {
        return inflate(paramLayoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBeautifyLoadingBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean)
    {
        return inflate(paramLayoutInflater, paramViewGroup, paramBoolean, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public LoadingViewModel getViewModel()
    {
        return this.viewModel;
    }

    /**
     * Subclasses are expected to store the value in viewModel so that getViewModel returns it.
     */
    public abstract void setViewModel(@Nullable LoadingViewModel paramLoadingViewModel);
}
