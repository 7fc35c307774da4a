/*
 * Declares the binding for a horizontal home entry item. It keeps an icon, a title and the
 * container layout, each as a final field. It carries no bindable variables, so after inflating or
 * binding, the caller reads and fills these views directly. Every inflate and bind overload ends
 * in ViewDataBinding with the item_horizontal_home_entry layout, and the shorter overloads supply
 * DataBindingUtil's default component.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pririren.photo.pro.R;

public abstract class ItemHorizontalHomeEntryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView title;

  /**
   * The views are stored exactly as passed, and _localFieldCount is handed to ViewDataBinding for
   * its observed-field bookkeeping.
   */
  public ItemHorizontalHomeEntryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView icon, ConstraintLayout container, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
    this.title = title;
  }

  @NonNull
  public static ItemHorizontalHomeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHorizontalHomeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Attaches the inflated item to parent only when attachToParent is true, and returns the
    // binding for the item itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_horizontal_home_entry, parent, attachToParent, component);
  }

  @NonNull
  public static ItemHorizontalHomeEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHorizontalHomeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the item comes back detached and the caller must add it to a view group
    // itself.
    return ViewDataBinding.<ItemHorizontalHomeEntryBinding>inflateInternal(inflater, R.layout.item_horizontal_home_entry, null, false, component);
  }

  public static ItemHorizontalHomeEntryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHorizontalHomeEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses the views already in the tree. The cast assumes the view is the root of an
    // item_horizontal_home_entry layout, because the layout id selects which binding is built.
    return (ItemHorizontalHomeEntryBinding)bind(component, view, R.layout.item_horizontal_home_entry);
  }
}
