/*
 * Abstract binding for the fragment_all_music layout that exposes its RecyclerView and
 * SwipeRefreshLayout as final fields filled in by a concrete subclass. Every static inflate and
 * bind entry point ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id. When no component is passed, DataBindingUtil's default component is used.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pridelor.libvideo.R;

public abstract class FragmentAllMusicBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The subclass passes in views it has already located; _localFieldCount is the number of
   * observable fields it tracks.
   */
  public FragmentAllMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentAllMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAllMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAllMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAllMusicBinding>inflateInternal(inflater, R.layout.fragment_all_music, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAllMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false gives the root view no layout params from a container.
    return ViewDataBinding.<FragmentAllMusicBinding>inflateInternal(inflater, R.layout.fragment_all_music, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the view must be the root of fragment_all_music.
   */
  public static FragmentAllMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build for this view.
    return (FragmentAllMusicBinding) ViewDataBinding.bind(component, view, R.layout.fragment_all_music);
  }
}
