/*
 * Abstract binding for the item_make_video_filter layout, exposing a NiceImageView and a title
 * TextView plus one bindable Boolean, `selected`. Reads go through getSelected, which returns the
 * stored field. Writes go through the abstract setSelected, so a concrete subclass decides how a
 * new value reaches the views. The static inflate and bind methods all resolve to ViewDataBinding
 * with that layout id and, unless one is given, the default DataBindingUtil component.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.R;
import com.pridelor.libvideo.ui.view.NiceImageView;

public abstract class ItemMakeVideoFilterBinding extends ViewDataBinding {
  @NonNull
  public final NiceImageView itemImage;

  @NonNull
  public final TextView titleView;

  /**
   * A boxed Boolean, so three states are possible; its default is null, so getSelected returns
   * null until something assigns it.
   */
  @Bindable
  public Boolean mSelected;

  /**
   * The views are located by the subclass and passed in here; they never change after
   * construction.
   */
  public ItemMakeVideoFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceImageView itemImage, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.titleView = titleView;
  }

  /**
   * Abstract, so each concrete binding stores the value and applies it to its views in its own
   * way; null is accepted.
   */
  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemMakeVideoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still provides layout params for the item, which suits list
    // rows.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMakeVideoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMakeVideoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMakeVideoFilterBinding>inflateInternal(inflater, R.layout.item_make_video_filter, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMakeVideoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the item root gets no container layout params.
    return ViewDataBinding.<ItemMakeVideoFilterBinding>inflateInternal(inflater, R.layout.item_make_video_filter, null, false, component);
  }

  public static ItemMakeVideoFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMakeVideoFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_make_video_filter, because the layout id selects the
    // binding.
    return (ItemMakeVideoFilterBinding) ViewDataBinding.bind(component, view, R.layout.item_make_video_filter);
  }
}
