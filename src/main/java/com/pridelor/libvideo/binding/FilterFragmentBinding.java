/*
 * Abstract binding for fragment_common_height_wrap: a horizontal list with an empty hint above it.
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

public abstract class FilterFragmentBinding extends ViewDataBinding {
  /**
   * The empty hint is an included layout held as its own VideoEmptySimpleBinding, so its texts are
   * reached through this field.
   */
  @NonNull
  public final com.pridelor.libvideo.binding.VideoEmptySimpleBinding emptyLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Fields are set once from the subclass in this order and never change.
   */
  public FilterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.pridelor.libvideo.binding.VideoEmptySimpleBinding emptyLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only lends layout parameters.
    return (FilterFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_common_height_wrap, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FilterFragmentBinding bind(@NonNull View view) {
    // Works only on a view inflated from fragment_common_height_wrap, since the binding is looked
    // up by that layout id.
    return (FilterFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_common_height_wrap);
  }
}
