/*
 * Holds direct references to the views of the fragment_home_photos layout and two bindable
 * variables, and offers static factories that inflate that layout or bind a view already inflated
 * from it. The factories without a component argument fetch DataBindingUtil's default component
 * and forward to the deprecated versions that take one. Those versions call
 * ViewDataBinding.inflateInternal or bind with the layout id. The view fields are final and filled
 * once by the constructor, while the two variables are assigned through abstract setters whose
 * bodies a subclass supplies.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.nav.ToggleViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.photo.HomePhotosFragment.HomePhotosHandler;

public abstract class FragmentHomePhotosBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Holds a ToggleViewModel despite its name; it is read through getHandler() and assigned through
   * setHandler.
   */
  @Bindable
  public ToggleViewModel getHandler;

  /**
   * Holds a HomePhotosHandler; it is read through getViewModel() and assigned through
   * setViewModel.
   */
  @Bindable
  public HomePhotosHandler getViewModel;

  public FragmentHomePhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, FrameLayout container, AppCompatImageView backButton,
      ConstraintLayout contentLayout, View statusBarView, MaterialToolbar toolbar, TextView tvTitle,
      TextView tvSubtitle) {
    // The superclass receives the component, the root view and the count of observed local fields
    // before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.container = container;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.statusBarView = statusBarView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  public abstract void setHandler(@Nullable ToggleViewModel handler);

  @Nullable
  public ToggleViewModel getHandler() {
    return getHandler;
  }

  public abstract void setViewModel(@Nullable HomePhotosHandler viewModel);

  @Nullable
  public HomePhotosHandler getViewModel() {
    return getViewModel;
  }

  /**
   * Passes root and attachToRoot straight to inflateInternal, so a non-null root with attachToRoot
   * true adds the inflated tree to that parent.
   */
  @Deprecated
  @NonNull
  public static FragmentHomePhotosBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomePhotosBinding>inflateInternal(inflater, R.layout.fragment_home_photos, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the new tree is returned detached.
   */
  @Deprecated
  @NonNull
  public static FragmentHomePhotosBinding inflateDefault(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomePhotosBinding>inflateInternal(inflater, R.layout.fragment_home_photos, null, false, component);
  }

  /**
   * Binds a view that must already hold the fragment_home_photos layout, identified by the layout
   * id given to bind.
   */
  @Deprecated
  public static FragmentHomePhotosBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (FragmentHomePhotosBinding) bind(component, view, R.layout.fragment_home_photos);
  }

  @NonNull
  public static FragmentHomePhotosBinding inflateWithGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomePhotosBinding bindView(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflateDefault with the default component, so the returned root has no parent.
   */
  @NonNull
  public static FragmentHomePhotosBinding inflateWithoutGroup(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, DataBindingUtil.getDefaultComponent());
  }
}
