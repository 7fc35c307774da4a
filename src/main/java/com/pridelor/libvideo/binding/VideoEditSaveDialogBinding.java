/*
 * Abstract binding for the template_video_dialog_edit_save layout, exposing a SpinKitView loading
 * indicator and a progress TextView as final fields. The static inflate overloads and bind methods
 * all reach ViewDataBinding with that layout id, using DataBindingUtil's default component when
 * none is passed. LoadingProgressBinding is one concrete subclass that supplies these two views.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.pridelor.libvideo.R;

public abstract class VideoEditSaveDialogBinding extends ViewDataBinding {
  @NonNull
  public final SpinKitView loadingView;

  @NonNull
  public final TextView progressText;

  /**
   * The subclass passes views it has already found; they are fixed for the lifetime of the
   * binding.
   */
  public VideoEditSaveDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpinKitView loadingView, TextView progressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.progressText = progressText;
  }

  @NonNull
  public static VideoEditSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the dialog tree to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoEditSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoEditSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoEditSaveDialogBinding>inflateInternal(inflater, R.layout.template_video_dialog_edit_save, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VideoEditSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false leaves the root without layout params from a container.
    return ViewDataBinding.<VideoEditSaveDialogBinding>inflateInternal(inflater, R.layout.template_video_dialog_edit_save, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must be the root of the dialog layout.
   */
  public static VideoEditSaveDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoEditSaveDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build for this view.
    return (VideoEditSaveDialogBinding) ViewDataBinding.bind(component, view, R.layout.template_video_dialog_edit_save);
  }
}
