/*
 * Holds typed references to a cover image, a recycler list, a divider and a title text from the
 * fragment_common_video_detail layout, and offers static ways to build it. Every inflate and bind
 * overload ends in the deprecated forms that take a component. Those forms pass the layout id to
 * the data binding base class and cast the result back to this type. The plain forms only fill in
 * the default component, and a concrete subclass supplies the view objects through the
 * constructor.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libvideo.R;

public abstract class FragmentCommonVideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  /**
   * The view fields are final and set only here, so callers must pass views already found in the
   * inflated tree. The first three arguments go unchanged to the base class.
   */
  public FragmentCommonVideoDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView coverImage, RecyclerView recyclerView, View divider,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.titleText = titleText;
  }

  /**
   * With attachToRoot true the inflated tree is added to root at once. With false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static FragmentCommonVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommonVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonVideoDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCommonVideoDetailBinding)bind(component, view, R.layout.fragment_common_video_detail);
  }

  @Deprecated
  @NonNull
  public static FragmentCommonVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentCommonVideoDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_common_video_detail, null, false, component);
  }

  public static FragmentCommonVideoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentCommonVideoDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_common_video_detail, root, attachToRoot, component);
  }
}
