/*
 * Abstract binding for the layout_make_video_detail_image_container layout, exposing four
 * ImageViews as final fields filled in by a concrete subclass. The static inflate and bind entry
 * points all reach ViewDataBinding with that layout id. When no component is given,
 * DataBindingUtil's default component is used.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.R;

public abstract class MakeVideoDetailImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  /**
   * The four images arrive already located, in first-to-fourth order, and are fixed for the
   * binding's lifetime.
   */
  public MakeVideoDetailImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
  }

  @NonNull
  public static MakeVideoDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MakeVideoDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MakeVideoDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MakeVideoDetailImageBinding>inflateInternal(inflater, R.layout.layout_make_video_detail_image_container, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MakeVideoDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the container root without layout params from a parent.
    return ViewDataBinding.<MakeVideoDetailImageBinding>inflateInternal(inflater, R.layout.layout_make_video_detail_image_container, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must be the root of this layout.
   */
  public static MakeVideoDetailImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MakeVideoDetailImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build for the view.
    return (MakeVideoDetailImageBinding) ViewDataBinding.bind(component, view, R.layout.layout_make_video_detail_image_container);
  }
}
