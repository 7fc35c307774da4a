/*
 * Abstract binding for fragment_make_video_home: a title over the container that holds the template categories.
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

public abstract class FragmentMakeVideoHomeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout dataContainer;

  @NonNull
  public final android.view.View statusBarView;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * The view fields are final and set only here, so a subclass must pass views from the same
   * inflated tree as _root. The first three arguments go unchanged to the base class.
   */
  public FragmentMakeVideoHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout dataContainer, android.view.View statusBarView, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataContainer = dataContainer;
    this.statusBarView = statusBarView;
    this.titleText = titleText;
  }

  /**
   * Always uses the default component. With attachToRoot false, root only supplies layout
   * parameters; with true, the inflated tree is added to root at once.
   */
  @NonNull
  public static FragmentMakeVideoHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (FragmentMakeVideoHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_make_video_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a fragment_make_video_home tree, and the base result is cast to
   * this type.
   */
  public static FragmentMakeVideoHomeBinding bind(@NonNull View view) {
    return (FragmentMakeVideoHomeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_make_video_home);
  }
}
