/*
 * Abstract binding for the poster_fragment_home_list layout that holds the layout's views as final
 * fields. It also holds the bindable TemplateListViewModel in data, whose setter a concrete
 * subclass supplies. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The shorter overloads fill in
 * DataBindingUtil's default component.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pridelor.poster.R;

import app.poster.ui.edit.page.list.TemplateListViewModel;

public abstract class PosterFragmentHomeListBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout container;

  /**
   * Despite its name, this field holds the binding of an included title layout, not a view model;
   * the view model lives in data.
   */
  @NonNull
  public final PosterEmptyLayoutBinding viewModel;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  /**
   * Only a subclass's setData can change it, and getData just reads it back, so it stays null
   * until setData is called.
   */
  @Bindable
  public TemplateListViewModel data;

  public PosterFragmentHomeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, PosterEmptyLayoutBinding viewModel, ImageView emptyImage,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView titleView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.viewModel = viewModel;
    this.emptyImage = emptyImage;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.divider = divider;
  }

  public abstract void setData(@Nullable TemplateListViewModel data);

  @Nullable
  public TemplateListViewModel getData() {
    return data;
  }

  @NonNull
  public static PosterFragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the deprecated overload with the default component, so every inflation path
    // shares one implementation.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PosterFragmentHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PosterFragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates with an explicit parent and attach flag; the two-argument overload is this call
    // with a null parent and attachToParent false.
    return ViewDataBinding.<PosterFragmentHomeListBinding>inflateInternal(inflater, R.layout.poster_fragment_home_list, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PosterFragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PosterFragmentHomeListBinding>inflateInternal(inflater, R.layout.poster_fragment_home_list, null, false, component);
  }

  public static PosterFragmentHomeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PosterFragmentHomeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the view to poster_fragment_home_list, and the cast assumes the binding
    // returned for that id is of this type.
    return (PosterFragmentHomeListBinding)bind(component, view, R.layout.poster_fragment_home_list);
  }
}
