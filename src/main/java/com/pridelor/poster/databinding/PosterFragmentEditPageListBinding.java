/*
 * Gives typed access to the views of poster_fragment_edit_page_list, which are an included header
 * binding and a RecyclerView. The static inflate and bind overloads route into ViewDataBinding
 * helpers keyed by that layout and fill in DataBindingUtil's default component unless a deprecated
 * form supplies one. The concrete binding the library creates for the layout then calls the
 * constructor with the views it has resolved.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.poster.R;

public abstract class PosterFragmentEditPageListBinding extends ViewDataBinding {
  /**
   * header is the binding of an included layout, so its views are reached through that binding's
   * own fields.
   */
  @NonNull
  public final PosterEmptySimpleLayoutBinding header;

  @NonNull
  public final RecyclerView pageList;

  public PosterFragmentEditPageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PosterEmptySimpleLayoutBinding header, RecyclerView pageList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.pageList = pageList;
  }

  @NonNull
  public static PosterFragmentEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PosterFragmentEditPageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PosterFragmentEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PosterFragmentEditPageListBinding>inflateInternal(inflater, R.layout.poster_fragment_edit_page_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PosterFragmentEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PosterFragmentEditPageListBinding>inflateInternal(inflater, R.layout.poster_fragment_edit_page_list, null, false, component);
  }

  public static PosterFragmentEditPageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PosterFragmentEditPageListBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from this layout. The helper finds the binding by layout id,
    // and the result is cast to this type.
    return (PosterFragmentEditPageListBinding)bind(component, view, R.layout.poster_fragment_edit_page_list);
  }
}
