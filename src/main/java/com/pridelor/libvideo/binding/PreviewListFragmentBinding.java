/*
 * Binds the preview_list_fragment layout, exposing its RecyclerView and toolbar plus one bindable
 * VideoViewModel variable named preview. Instances come from inflate, which builds the layout
 * under an optional parent, or from bind, which attaches to an existing view. All overloads funnel
 * into ViewDataBinding with the same layout id and the DataBindingUtil default component when none
 * is passed. The subclass that implements setPreview decides how the model reaches the views, and
 * getPreview returns the stored field, which is null before any set.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.libvideo.R;

import app.video.feed.item.VideoViewModel;

public abstract class PreviewListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Public and mutable; assigning it directly does not go through setPreview.
   */
  @Bindable
  public VideoViewModel preview;

  public PreviewListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  public abstract void setPreview(@Nullable VideoViewModel preview);

  @Nullable
  public VideoViewModel getPreview() {
    return preview;
  }

  @NonNull
  public static PreviewListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, so the result is never attached to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PreviewListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreviewListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false only borrows root's layout
    // parameters.
    return ViewDataBinding.<PreviewListFragmentBinding>inflateInternal(inflater, R.layout.preview_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PreviewListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreviewListFragmentBinding>inflateInternal(inflater, R.layout.preview_list_fragment, null, false, component);
  }

  public static PreviewListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviewListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from preview_list_fragment, since the binding is looked up
    // by that layout id.
    return (PreviewListFragmentBinding) ViewDataBinding.bind(component, view, R.layout.preview_list_fragment);
  }
}
