/*
 * Binding for the include_image_toolbar layout, which exposes just one MaterialToolbar. Public
 * factories without a component fetch DataBindingUtil's default component and pass it to the
 * deprecated component-taking factories, which call inflateInternal or bind with that layout id.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.pririren.photo.pro.R;

public abstract class IncludeImageToolbarBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  public IncludeImageToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialToolbar toolbar) {
    // No bindable variables exist here, so the constructor only stores the toolbar after the base
    // class set-up.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static IncludeImageToolbarBinding inflateWithGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through inflateWithGroupAndComponent, so root and attachToRoot reach inflateInternal
    // unchanged.
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeImageToolbarBinding inflateDefault(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the toolbar tree unattached.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeImageToolbarBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The view must hold include_image_toolbar, since that layout id is handed to bind.
    return (IncludeImageToolbarBinding) bind(component, view, R.layout.include_image_toolbar);
  }

  @Deprecated
  @NonNull
  public static IncludeImageToolbarBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeImageToolbarBinding>inflateInternal(inflater, R.layout.include_image_toolbar, null, false, component);
  }

  /**
   * Binds with the default component by way of bindWithComponent.
   */
  public static IncludeImageToolbarBinding bindView(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeImageToolbarBinding inflateWithGroupAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // A non-null root with attachToRoot true adds the inflated toolbar to root.
    return ViewDataBinding.<IncludeImageToolbarBinding>inflateInternal(inflater, R.layout.include_image_toolbar, root, attachToRoot, component);
  }
}
