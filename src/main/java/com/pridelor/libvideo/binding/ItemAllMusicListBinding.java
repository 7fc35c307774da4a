/*
 * Gives typed access to the views of the item_all_music_list layout and to four nullable Boolean
 * variables: selected, playing, favorite and checked. A caller gets an instance from inflate,
 * which builds the layout, or from bind, which wraps a view that is already inflated. Every
 * overload ends in ViewDataBinding with this one layout id and, unless a component is given, the
 * DataBindingUtil default component. Values change only through the abstract setters, which a
 * concrete subclass implements; the getters just read back the stored fields.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.R;
import com.pridelor.libvideo.ui.view.NiceImageView;

public abstract class ItemAllMusicListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final NiceImageView cover;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView artist;

  @NonNull
  public final TextView duration;

  /**
   * Boxed Boolean, so null stays distinct from false until setSelected is called; assigning this
   * public field directly skips the setter and whatever the subclass does in it.
   */
  @Bindable
  public Boolean selected;

  @Bindable
  public Boolean playing;

  @Bindable
  public Boolean favorite;

  @Bindable
  public Boolean checked;

  /**
   * The six views must be passed in this order; title, artist and duration are all TextView, so
   * swapping them compiles but binds the wrong text views.
   */
  public ItemAllMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat container, NiceImageView cover, ProgressBar loading, TextView title,
      TextView artist, TextView duration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.cover = cover;
    this.loading = loading;
    this.title = title;
    this.artist = artist;
    this.duration = duration;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setPlaying(@Nullable Boolean playing);

  public abstract void setFavorite(@Nullable Boolean favorite);

  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getPlaying() {
    return playing;
  }

  @Nullable
  public Boolean getFavorite() {
    return favorite;
  }

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

  @Nullable
  public Boolean getChecked() {
    return checked;
  }

  @NonNull
  public static ItemAllMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains into the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAllMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAllMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // parameters and the layout's own root comes back.
    return ViewDataBinding.<ItemAllMusicListBinding>inflateInternal(inflater, R.layout.item_all_music_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemAllMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the XML layout parameters of the root are not applied until the view
    // is added to a parent.
    return ViewDataBinding.<ItemAllMusicListBinding>inflateInternal(inflater, R.layout.item_all_music_list, null, false, component);
  }

  public static ItemAllMusicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAllMusicListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_all_music_list, because the binding class is chosen by that
    // layout id.
    return (ItemAllMusicListBinding) ViewDataBinding.bind(component, view, R.layout.item_all_music_list);
  }
}
