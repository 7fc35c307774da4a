/*
 * Views and variables of the trim_image_fragment layout (the photo-editing home page): banner,
 * toolbar, the feature entry buttons, the entry grid and the container of the template list.
 * TrimImageFragmentBindingImpl is its concrete binding.
 */
package com.pririren.photo.pro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pririren.photo.pro.ui.trim.CustomFrameLayout;
import com.youth.banner.Banner;

import app.home.EditHomeFragment.HomeActions;
import app.home.HomeViewModel;

public abstract class TrimImageFragmentBinding extends ViewDataBinding {
    @NonNull public final Banner banner;
    @NonNull public final CustomFrameLayout content;
    @NonNull public final ImageView cancelView;
    @NonNull public final ImageView closeView;
    @NonNull public final ImageView doneView;
    @NonNull public final ImageView helpView;
    @NonNull public final ImageView ivDown;
    @NonNull public final ImageView refreshView;
    @NonNull public final AppCompatImageView ivLogo;
    @NonNull public final ImageView searchView;
    @NonNull public final LinearLayoutCompat llBottomFunctionList;
    @NonNull public final LinearLayout llTop;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final LinearLayout recyclerTopEntry;
    /**
     * Despite its name, this field is an AppCompatImageView, so TextView methods are not available
     * on it.
     */
    @NonNull public final AppCompatImageView textView;
    @NonNull public final MaterialToolbar toolbar;

    @Bindable protected HomeViewModel viewModel;
    /**
     * topAdapter and adapter use the raw RecyclerView.Adapter type, so an adapter with any view
     * holder type is accepted without a check.
     */
    @Bindable protected RecyclerView.Adapter topAdapter;
    @Bindable protected RecyclerView.Adapter adapter;
    @Bindable protected HomeActions actionHandler;

    /**
     * Takes the view arguments in the same order as the fields, so a subclass must pass its mapped
     * views in exactly this sequence. localFieldCount goes straight to ViewDataBinding.
     */
    protected TrimImageFragmentBinding(Object bindingComponent, View root, int localFieldCount, Banner banner,
            CustomFrameLayout content, ImageView cancelView, ImageView closeView, ImageView doneView,
            ImageView helpView, ImageView ivDown, ImageView refreshView, AppCompatImageView ivLogo,
            ImageView searchView, LinearLayoutCompat llBottomFunctionList, LinearLayout llTop,
            RecyclerView recyclerView, LinearLayout recyclerTopEntry, AppCompatImageView textView,
            MaterialToolbar toolbar) {
        // The base class is set up first, before any of the view references are stored.
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.content = content;
        this.cancelView = cancelView;
        this.closeView = closeView;
        this.doneView = doneView;
        this.helpView = helpView;
        this.ivDown = ivDown;
        this.refreshView = refreshView;
        this.ivLogo = ivLogo;
        this.searchView = searchView;
        this.llBottomFunctionList = llBottomFunctionList;
        this.llTop = llTop;
        this.recyclerView = recyclerView;
        this.recyclerTopEntry = recyclerTopEntry;
        this.textView = textView;
        this.toolbar = toolbar;
    }

    /**
     * The concrete subclass decides whether setting a value also marks the binding dirty and
     * requests a rebind.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    public abstract void setTopAdapter(@Nullable RecyclerView.Adapter topAdapter);

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

    /**
     * Same contract as the other setters: the value may be null.
     */
    public abstract void setActionHandler(@Nullable HomeActions actionHandler);
}
