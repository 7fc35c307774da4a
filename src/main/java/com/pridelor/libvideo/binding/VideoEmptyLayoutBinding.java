/*
 * Abstract binding for the video_empty_layout layout (load-failure state with a retry button),
 * included by the video category and video list layouts.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.R;

/**
 * Exposes the icon, hint text and retry view as public final fields that a subclass supplies, plus
 * two factories that inflate the layout or bind to an existing view.
 */
public abstract class VideoEmptyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView retryButton;

  /**
   * Assigns each view once after ViewDataBinding is set up.
   */
  public VideoEmptyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyImage, TextView emptyText, TextView retryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.retryButton = retryButton;
  }

  /**
   * Attaches to the parent only when attachToRoot is true. The default component comes from
   * DataBindingUtil.
   */
  @NonNull
  public static VideoEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The type argument on inflateInternal gives the return type directly, so no cast is written
    // here, unlike bind below.
    return ViewDataBinding.<VideoEmptyLayoutBinding>inflateInternal(inflater, R.layout.video_empty_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view that was inflated from video_empty_layout.
   */
  public static VideoEmptyLayoutBinding bind(@NonNull View view) {
    return (VideoEmptyLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.video_empty_layout);
  }
}
