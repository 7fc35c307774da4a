/*
 * Gives typed access to the views of the image_preview_fragment layout and holds two bindable
 * variables, a view model and a PreviewActions value. Callers get an instance through inflate,
 * which builds the view tree from the layout, or through bind, which wraps a tree that already
 * exists. The overloads without a component argument only add the default binding component and
 * delegate. The setters are abstract, so a concrete subclass decides how the variables reach the
 * views.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.photo.ui.navigation.album.preview.viewmodel.ImagePreviewViewModel;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.album.preview.ImagePreviewFragment;
import com.pridelor.libbase.view.HackyViewPager;

public abstract class ImagePreviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final AppCompatImageView photoView;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final ImageView posterView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final HackyViewPager pager;

  /**
   * getViewModel returns this field directly, so it reads null until something assigns it.
   */
  @Bindable
  public ImagePreviewViewModel mViewModel;

  @Bindable
  public ImagePreviewFragment.PreviewActions mPreviewState;

  /**
   * Each view argument arrives already resolved from the inflated tree and is stored once; the
   * local field count tells the base class how many observable fields the subclass will watch.
   */
  public ImagePreviewFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton backButton, AppCompatImageView photoView,
      ImageButton shareButton, ImageView thumbnailView, ImageView posterView, TextView titleText,
      TextView counterText, TextView indexText, TextView nameText, TextView dateText,
      HackyViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.photoView = photoView;
    this.shareButton = shareButton;
    this.thumbnailView = thumbnailView;
    this.posterView = posterView;
    this.titleText = titleText;
    this.counterText = counterText;
    this.indexText = indexText;
    this.nameText = nameText;
    this.dateText = dateText;
    this.pager = pager;
  }

  public abstract void setViewModel(@Nullable ImagePreviewViewModel viewModel);

  @Nullable
  public ImagePreviewViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPreviewState(
      @Nullable ImagePreviewFragment.PreviewActions previewState);

  @Nullable
  public ImagePreviewFragment.PreviewActions getPreviewState() {
    return mPreviewState;
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToParent follows LayoutInflater rules: with a parent but no attaching, the parent still
   * supplies layout params for the root, and the unattached root is returned.
   */
  @Deprecated
  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, parent, attachToParent, component);
  }

  /**
   * No parent is passed, so the root gets no layout params from one.
   */
  @Deprecated
  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, null, false, component);
  }

  public static ImagePreviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was built from the image_preview_fragment layout, whose id is passed
   * here.
   */
  @Deprecated
  public static ImagePreviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImagePreviewFragmentBinding)bind(component, view, R.layout.image_preview_fragment);
  }
}
