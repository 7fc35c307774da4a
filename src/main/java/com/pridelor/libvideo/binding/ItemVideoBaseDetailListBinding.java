/*
 * Abstract binding for the item_video_base_detail_list layout, holding its root ConstraintLayout,
 * a CardView and title and subtitle texts. A concrete subclass finds these views and passes them
 * to the constructor. The static inflate and bind overloads all end in the deprecated
 * component-taking forms. Those pass the layout id to the data binding base class and cast the
 * result to this type.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.R;

public abstract class ItemVideoBaseDetailListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Fields are final and set once. The views must come from the same inflated tree as _root, and
   * _localFieldCount goes unchanged to the base class.
   */
  public ItemVideoBaseDetailListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, CardView cardView, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * With attachToRoot false the parent only supplies layout parameters. With true the inflated
   * tree is added to it at once.
   */
  @NonNull
  public static ItemVideoBaseDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoBaseDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoBaseDetailListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an item_video_base_detail_list tree, and the cast yields this
    // abstract type.
    return (ItemVideoBaseDetailListBinding)bind(component, view, R.layout.item_video_base_detail_list);
  }

  @Deprecated
  @NonNull
  public static ItemVideoBaseDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemVideoBaseDetailListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_video_base_detail_list, null, false, component);
  }

  public static ItemVideoBaseDetailListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVideoBaseDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemVideoBaseDetailListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_video_base_detail_list, root, attachToRoot, component);
  }
}
