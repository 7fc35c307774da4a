/*
 * Declares the binding type for the common detail layout, poster_fragment_common_detail, whose
 * only exposed view is a RecyclerView. Subclasses such as PosterFragmentCommonDetailBindingImpl
 * find the list and pass it to this constructor, which keeps it in a final field. The inflate
 * overloads without a component add DataBindingUtil's default component, and all of them inflate
 * the same layout id.
 * bind attaches a binding to a tree that is already inflated.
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

public abstract class PosterFragmentCommonDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public PosterFragmentCommonDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The list is fixed for the binding's lifetime; there is no setter.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PosterFragmentCommonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PosterFragmentCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PosterFragmentCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths reach this line with the same layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.poster_fragment_common_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PosterFragmentCommonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.poster_fragment_common_detail, null, false, component);
  }

  public static PosterFragmentCommonDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PosterFragmentCommonDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view coming from poster_fragment_common_detail.
    return (PosterFragmentCommonDetailBinding)bind(component, view, R.layout.poster_fragment_common_detail);
  }
}
