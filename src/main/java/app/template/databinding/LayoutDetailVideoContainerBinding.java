/*
 * Wraps the detail screen's video container, which holds a thumbnail image, a play icon and a
 * FullScreenVideoView. Inflate creates the container from R.layout.layout_detail_video_container,
 * and bind attaches to one that already exists. Calls without a component go through
 * DataBindingUtil's default component. The final fields are set once by the constructor, which a
 * concrete subclass calls with the views it found.
 */
package app.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.R;
import com.pridelor.template.view.FullScreenVideoView;

public abstract class LayoutDetailVideoContainerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView playIcon;

  /**
   * Typed as the app's FullScreenVideoView, so callers can use its own methods without a cast.
   */
  @NonNull
  public final FullScreenVideoView videoView;

  public LayoutDetailVideoContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView thumbnail, ImageView playIcon, FullScreenVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.playIcon = playIcon;
    this.videoView = videoView;
  }

  @NonNull
  public static LayoutDetailVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass attachToParent false to get layout params from the parent without adding the container
    // to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDetailVideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the container's root carries no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDetailVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LayoutDetailVideoContainerBinding>inflateInternal(inflater, R.layout.layout_detail_video_container, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutDetailVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDetailVideoContainerBinding>inflateInternal(inflater, R.layout.layout_detail_video_container, null, false, component);
  }

  public static LayoutDetailVideoContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDetailVideoContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_detail_video_container, so the lookup by
    // layout id produces this binding type.
    return (LayoutDetailVideoContainerBinding)bind(component, view, R.layout.layout_detail_video_container);
  }
}
