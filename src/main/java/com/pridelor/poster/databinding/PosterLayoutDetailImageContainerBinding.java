/*
 * Declares four image views for the detail image container layout,
 * poster_layout_detail_image_container, and the ways to get a binding for it. A subclass passes
 * the views to the constructor, which stores them in final fields. The inflate overloads without a
 * component add DataBindingUtil's default component and then call inflateInternal with the fixed
 * layout id. The bind overloads wrap a view tree that is already inflated instead of creating a
 * new one.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;

public abstract class PosterLayoutDetailImageContainerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageMiddle;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final ImageView imageExtra;

  public PosterLayoutDetailImageContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageTop, ImageView imageMiddle, ImageView imageBottom, ImageView imageExtra) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each image is stored in the field of the same position in the argument list, so callers must
    // keep top, middle, bottom, extra order.
    this.imageTop = imageTop;
    this.imageMiddle = imageMiddle;
    this.imageBottom = imageBottom;
    this.imageExtra = imageExtra;
  }

  @NonNull
  public static PosterLayoutDetailImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the component overload with a null parent, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PosterLayoutDetailImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag are passed through unchanged, with only the default component
    // added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PosterLayoutDetailImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal casts its result to this type, so the layout must be the one this class was
    // made for.
    return ViewDataBinding.inflateInternal(inflater, R.layout.poster_layout_detail_image_container, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PosterLayoutDetailImageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attach set to false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.poster_layout_detail_image_container, null, false, component);
  }

  public static PosterLayoutDetailImageContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PosterLayoutDetailImageContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(component, view, layoutId) checks the view against this layout id before the cast.
    return (PosterLayoutDetailImageContainerBinding)bind(component, view, R.layout.poster_layout_detail_image_container);
  }
}
