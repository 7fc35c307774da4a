/*
 * Abstract binding for the fragment_video_home_list layout. It holds typed references to the root,
 * a swipe-refresh wrapper, the video recycler list, an empty-state image and text, a status bar
 * view and a nested VideoEmptyLayoutBinding. All static inflate and bind overloads end in the
 * deprecated component-taking forms, which pass the layout id to the data binding base class and
 * cast the result. The plain forms only fill in the default component, and a concrete subclass
 * supplies the views through the constructor.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pridelor.libvideo.R;

public abstract class FragmentVideoHomeListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A nested binding rather than a view, so the views of that included layout are reached through
   * this object, not through fields of this class.
   */
  @NonNull
  public final VideoEmptyLayoutBinding listHeader;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View statusBarView;

  /**
   * Each reference is final and stored once. The subclass must pass views from the same inflated
   * tree as _root.
   */
  public FragmentVideoHomeListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, VideoEmptyLayoutBinding listHeader,
      ImageView emptyImage, RecyclerView videoList, SwipeRefreshLayout refreshLayout,
      TextView emptyText, View statusBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.listHeader = listHeader;
    this.emptyImage = emptyImage;
    this.videoList = videoList;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
    this.statusBarView = statusBarView;
  }

  @NonNull
  public static FragmentVideoHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root's XML layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentVideoHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoHomeListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_video_home_list tree; the base result is cast to
    // this type.
    return (FragmentVideoHomeListBinding)bind(component, view, R.layout.fragment_video_home_list);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentVideoHomeListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_home_list, null, false, component);
  }

  public static FragmentVideoHomeListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentVideoHomeListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_home_list, root, attachToRoot, component);
  }
}
