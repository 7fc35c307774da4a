/*
 * Holds the views of fragment_video_edit_page_list: an included header layout, exposed as a
 * VideoEmptySimpleBinding, and a RecyclerView for the page list. It has no bindable variables, so
 * callers use it only to reach these views after inflate or bind. Every factory resolves through
 * ViewDataBinding with this layout id and the DataBindingUtil default component unless one is
 * supplied.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libvideo.R;

public abstract class FragmentVideoEditPageListBinding extends ViewDataBinding {
  /**
   * An included layout held as its own binding, so its inner views are reached through header.
   */
  @NonNull
  public final VideoEmptySimpleBinding header;

  @NonNull
  public final RecyclerView pageList;

  /**
   * header and pageList must be passed in this order, after the three values that ViewDataBinding
   * needs.
   */
  public FragmentVideoEditPageListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, VideoEmptySimpleBinding header, RecyclerView pageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.pageList = pageList;
  }

  @NonNull
  public static FragmentVideoEditPageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach flag unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root; false uses root only for layout parameters.
    return ViewDataBinding.<FragmentVideoEditPageListBinding>inflateInternal(inflater, R.layout.fragment_video_edit_page_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVideoEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so a parent's layout parameters are not applied.
    return ViewDataBinding.<FragmentVideoEditPageListBinding>inflateInternal(inflater, R.layout.fragment_video_edit_page_list, null, false, component);
  }

  public static FragmentVideoEditPageListBinding bind(@NonNull View view) {
    // Wraps an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoEditPageListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_video_edit_page_list, because the binding is
    // found by that layout id.
    return (FragmentVideoEditPageListBinding) ViewDataBinding.bind(component, view, R.layout.fragment_video_edit_page_list);
  }
}
