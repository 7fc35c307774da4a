/*
 * Exposes the three views of layout_detail_libvideo_container: a thumbnail image, an icon image
 * and a FullScreenVideoView. With no bindable variables it acts only as a view holder, and the
 * caller drives the video view directly after obtaining the binding from inflate or bind. Every
 * factory lands in ViewDataBinding with this layout id, using the DataBindingUtil default
 * component when none is passed.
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
import com.pridelor.libvideo.ui.view.FullScreenVideoView;

public abstract class LayoutDetailLibvideoContainerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FullScreenVideoView videoView;

  /**
   * thumbnail and icon are both ImageView, so passing them in the wrong order compiles but swaps
   * the two fields.
   */
  public LayoutDetailLibvideoContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView thumbnail, ImageView icon, FullScreenVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.icon = icon;
    this.videoView = videoView;
  }

  @NonNull
  public static LayoutDetailLibvideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDetailLibvideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDetailLibvideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root provides only layout parameters and the container's own root
    // is returned.
    return ViewDataBinding.<LayoutDetailLibvideoContainerBinding>inflateInternal(inflater, R.layout.layout_detail_libvideo_container, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutDetailLibvideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the XML layout parameters of the root are not applied yet.
    return ViewDataBinding.<LayoutDetailLibvideoContainerBinding>inflateInternal(inflater, R.layout.layout_detail_libvideo_container, null, false, component);
  }

  public static LayoutDetailLibvideoContainerBinding bind(@NonNull View view) {
    // Wraps an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDetailLibvideoContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from layout_detail_libvideo_container, since the binding is matched by
    // that layout id.
    return (LayoutDetailLibvideoContainerBinding) ViewDataBinding.bind(component, view, R.layout.layout_detail_libvideo_container);
  }
}
