/*
 * Abstract binding for fragment_ae_video_edit: the AE template player with back and export controls and its test controls.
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
 * The concrete subclass fills these fields once through the constructor and they never change
 * afterwards; each is declared non-null.
 */
public abstract class AeGpuPreviewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.SeekBar seekBar;

  @NonNull
  public final android.widget.TextView currentItemText;

  @NonNull
  public final android.widget.Button testExportButton;

  @NonNull
  public final android.widget.Button pauseButton;

  @NonNull
  public final android.widget.TextView hintText;

  @NonNull
  public final android.widget.Button replaceImageButton;

  @NonNull
  public final android.widget.Button replaceVideoButton;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final com.lansosdk.videoeditor.LSOAexPlayer playerView;

  @NonNull
  public final android.view.View statusBarView;

  @NonNull
  public final android.widget.TextView exportButton;

  /**
   * Views must arrive in parameter order; several share a type (the four Buttons and the three
   * TextViews), so a swapped pair compiles but binds the wrong view. _localFieldCount tells
   * ViewDataBinding how many observable fields the binding tracks.
   */
  public AeGpuPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout container, android.widget.SeekBar seekBar, android.widget.TextView currentItemText, android.widget.Button testExportButton, android.widget.Button pauseButton, android.widget.TextView hintText, android.widget.Button replaceImageButton, android.widget.Button replaceVideoButton, android.widget.ImageView backButton, com.lansosdk.videoeditor.LSOAexPlayer playerView, android.view.View statusBarView, android.widget.TextView exportButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.seekBar = seekBar;
    this.currentItemText = currentItemText;
    this.testExportButton = testExportButton;
    this.pauseButton = pauseButton;
    this.hintText = hintText;
    this.replaceImageButton = replaceImageButton;
    this.replaceVideoButton = replaceVideoButton;
    this.backButton = backButton;
    this.playerView = playerView;
    this.statusBarView = statusBarView;
    this.exportButton = exportButton;
  }

  @NonNull
  public static AeGpuPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent; with attachToRoot false, root only supplies layout
    // parameters and the layout's own root is returned. The cast holds because the binding
    // registered for fragment_ae_video_edit extends this class.
    return (AeGpuPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ae_video_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AeGpuPreviewBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_ae_video_edit, since the binding is looked
    // up by that layout id.
    return (AeGpuPreviewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_ae_video_edit);
  }
}
