/*
 * Binds the item_music_list layout to a cover image, a title and one nullable Boolean variable,
 * checked. A caller obtains it through inflate or bind; both paths end in ViewDataBinding keyed by
 * this layout id, with the DataBindingUtil default component unless one is given. Only setChecked,
 * implemented by a subclass, carries the value to the views, while getChecked reads back the
 * stored field.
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

public abstract class ItemMusicListBinding extends ViewDataBinding {
  @NonNull
  public final NiceImageView cover;

  @NonNull
  public final TextView title;

  /**
   * Null until setChecked is called; a direct assignment to this public field bypasses the setter.
   */
  @Bindable
  public Boolean checked;

  public ItemMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceImageView cover, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.title = title;
  }

  /**
   * The implementing subclass decides how a null value is shown.
   */
  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return checked;
  }

  @NonNull
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the item to root; false returns the item's own root, which is usual
    // for list rows.
    return ViewDataBinding.<ItemMusicListBinding>inflateInternal(inflater, R.layout.item_music_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so no layout parameters are taken from a parent.
    return ViewDataBinding.<ItemMusicListBinding>inflateInternal(inflater, R.layout.item_music_list, null, false, component);
  }

  public static ItemMusicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMusicListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_music_list, since the binding is found by that
    // layout id.
    return (ItemMusicListBinding) ViewDataBinding.bind(component, view, R.layout.item_music_list);
  }
}
