/*
 * Abstract binding for fragment_default_video_edit: the photo-movie preview surface, its container, back and export controls.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.R;

/**
 * Holds the five views of the layout as public final fields. A concrete subclass passes them in
 * through the constructor, and the static methods either inflate the layout or bind to an existing
 * view.
 */
public abstract class VideoEditBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.opengl.GLSurfaceView previewView;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.view.View statusBarView;

  @NonNull
  public final android.widget.TextView exportButton;

  /**
   * Stores each view once after the base constructor has run, and every field stays final.
   */
  public VideoEditBindingBase(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout container, android.opengl.GLSurfaceView previewView, android.widget.ImageView backButton, android.view.View statusBarView, android.widget.TextView exportButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.previewView = previewView;
    this.backButton = backButton;
    this.statusBarView = statusBarView;
    this.exportButton = exportButton;
  }

  /**
   * Inflates fragment_default_video_edit under the given parent, attaching only when attachToRoot
   * is true, and uses DataBindingUtil's default component. The result is cast to this type.
   */
  @NonNull
  public static VideoEditBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (VideoEditBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_default_video_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a fragment_default_video_edit layout, because the layout id is
   * what chooses the binding class that is returned.
   */
  public static VideoEditBindingBase bind(@NonNull View view) {
    return (VideoEditBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_default_video_edit);
  }
}
