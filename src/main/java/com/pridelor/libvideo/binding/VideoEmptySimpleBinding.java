/*
 * Abstract binding for the video_empty_simple_layout layout, exposing a primary and a secondary
 * TextView as final fields. VideoListWithEmptyBinding includes this layout at index 1, treats it
 * as a child and forwards invalidation and lifecycle calls to it. The static inflate and bind
 * methods resolve to ViewDataBinding with this layout id and, unless one is given, the default
 * DataBindingUtil component.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.R;

public abstract class VideoEmptySimpleBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Both text views come in already located by the subclass; _localFieldCount is how many
   * observables it tracks.
   */
  public VideoEmptySimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  public static VideoEmptySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot selects whether the empty view is added to root or root only shapes its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoEmptySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoEmptySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoEmptySimpleBinding>inflateInternal(inflater, R.layout.video_empty_simple_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VideoEmptySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the empty layout root gets no container layout params.
    return ViewDataBinding.<VideoEmptySimpleBinding>inflateInternal(inflater, R.layout.video_empty_simple_layout, null, false, component);
  }

  public static VideoEmptySimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoEmptySimpleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of video_empty_simple_layout.
    return (VideoEmptySimpleBinding) ViewDataBinding.bind(component, view, R.layout.video_empty_simple_layout);
  }
}
