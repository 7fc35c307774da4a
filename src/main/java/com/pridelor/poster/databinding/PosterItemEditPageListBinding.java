/*
 * Declares the views of one page item in the edit page list, poster_item_edit_page_list: a
 * circular progress bar, the page image and a selection icon. A subclass passes the views to the
 * constructor, and they stay in final fields for the binding's life. The inflate overloads without
 * a component add DataBindingUtil's default component, then call inflateInternal with the item
 * layout id. The bind overloads wrap an item view that has already been inflated.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;
import com.pridelor.poster.ui.view.CircleProgressBar;
import com.pridelor.poster.ui.view.NiceImageView;

public abstract class PosterItemEditPageListBinding extends ViewDataBinding {
  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final NiceImageView pageImage;

  @NonNull
  public final ImageView selectIcon;

  public PosterItemEditPageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleProgressBar progressBar, NiceImageView pageImage, ImageView selectIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.pageImage = pageImage;
    // Fields follow constructor argument order: progress, page image, select icon.
    this.selectIcon = selectIcon;
  }

  @NonNull
  public static PosterItemEditPageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an item with no parent; a list item usually needs the three-argument form instead,
    // so that it gets the parent's layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PosterItemEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass the list as root with attachToRoot false so the item gets layout parameters but is not
    // added to the list twice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PosterItemEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path resolves to this single layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.poster_item_edit_page_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PosterItemEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and no attach.
    return ViewDataBinding.inflateInternal(inflater, R.layout.poster_item_edit_page_list, null, false, component);
  }

  public static PosterItemEditPageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PosterItemEditPageListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from poster_item_edit_page_list.
    return (PosterItemEditPageListBinding)bind(component, view, R.layout.poster_item_edit_page_list);
  }
}
