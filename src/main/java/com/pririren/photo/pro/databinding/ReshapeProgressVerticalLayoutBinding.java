/*
 * Binding for the reshape_progress_vertical_layout layout, giving final references to its title,
 * seek bar, linear layout and image view. Unlike the other bindings, bindView here takes a
 * component and bindWithDefault is the no-component form. Each factory without a component obtains
 * DataBindingUtil's default component and delegates to a deprecated one that calls inflateInternal
 * or bind with this layout id.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pririren.photo.pro.R;

public abstract class ReshapeProgressVerticalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView imageView;

  public ReshapeProgressVerticalLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title, SeekBar seekBar, LinearLayout layout,
      ImageView imageView) {
    // The base class is set up before the four view references, which are fixed for the binding's
    // lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.seekBar = seekBar;
    this.layout = layout;
    this.imageView = imageView;
  }

  @NonNull
  public static ReshapeProgressVerticalLayoutBinding inflateWithGroup(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through inflateWithGroupAndComponent, so root and attachToRoot decide whether the
    // result is added to the parent.
    return inflateWithGroupAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReshapeProgressVerticalLayoutBinding inflateDefault(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree, since inflateWithComponent passes a null parent and false.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the view must hold reshape_progress_vertical_layout.
   */
  @Deprecated
  public static ReshapeProgressVerticalLayoutBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (ReshapeProgressVerticalLayoutBinding) bind(component, view, R.layout.reshape_progress_vertical_layout);
  }

  @Deprecated
  @NonNull
  public static ReshapeProgressVerticalLayoutBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ReshapeProgressVerticalLayoutBinding>inflateInternal(inflater, R.layout.reshape_progress_vertical_layout, null, false, component);
  }

  /**
   * Forwards to bindView with the default component.
   */
  public static ReshapeProgressVerticalLayoutBinding bindWithDefault(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReshapeProgressVerticalLayoutBinding inflateWithGroupAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root and attachToRoot go to inflateInternal unchanged.
    return ViewDataBinding.<ReshapeProgressVerticalLayoutBinding>inflateInternal(inflater, R.layout.reshape_progress_vertical_layout, root, attachToRoot, component);
  }
}
