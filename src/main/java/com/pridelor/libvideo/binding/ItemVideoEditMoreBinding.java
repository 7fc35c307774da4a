/*
 * Abstract binding for the item_video_edit_more layout that exposes one NiceImageView as
 * previewImage. ItemVideoEditMoreBindingImpl supplies that view from the child it maps as
 * niceImageView. All inflate and bind overloads route through the deprecated component-taking
 * forms, which pass the layout id to the base class and cast the result.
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
import com.pridelor.libvideo.ui.view.NiceImageView;

public abstract class ItemVideoEditMoreBinding extends ViewDataBinding {
  @NonNull
  public final NiceImageView previewImage;

  /**
   * previewImage is final and set once. Callers pass the image found in the inflated item tree.
   */
  public ItemVideoEditMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceImageView previewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewImage = previewImage;
  }

  @NonNull
  public static ItemVideoEditMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoEditMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoEditMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_video_edit_more tree.
    return (ItemVideoEditMoreBinding)bind(component, view, R.layout.item_video_edit_more);
  }

  @Deprecated
  @NonNull
  public static ItemVideoEditMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemVideoEditMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_video_edit_more, null, false, component);
  }

  public static ItemVideoEditMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoEditMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemVideoEditMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_video_edit_more, root, attachToRoot, component);
  }
}
