/*
 * Holds typed references to the views of fragment_common_video_cotegory: two frame containers, a
 * toolbar with a back button and a title, a tab strip, a ViewPager2 inside a NestedScrollableHost,
 * and two included layouts exposed as their own bindings. It declares no bindable variables, so it
 * serves only as a view holder, and callers set up the views themselves after obtaining it. Every
 * factory resolves through ViewDataBinding with this single layout id, using the DataBindingUtil
 * default component unless one is supplied.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.integration.testapp.NestedScrollableHost;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.libvideo.R;

public abstract class FragmentCommonVideoCotegoryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * An included layout held as a VideoEmptyLayoutBinding, so its inner views are reached through
   * this field and not through the outer binding.
   */
  @NonNull
  public final VideoEmptyLayoutBinding categoryBar;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Also an included layout, held as an ItemVideoEditMoreBinding with its own views.
   */
  @NonNull
  public final ItemVideoEditMoreBinding searchBar;

  @NonNull
  public final NestedScrollableHost scrollHost;

  @NonNull
  public final SlidingTabLayout2 tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Argument order must match the order the subclass passes views; topContainer and
   * contentContainer share a type, so swapping them compiles but binds the wrong containers.
   */
  public FragmentCommonVideoCotegoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout topContainer, FrameLayout contentContainer,
      VideoEmptyLayoutBinding categoryBar, AppCompatImageView backButton,
      ItemVideoEditMoreBinding searchBar, NestedScrollableHost scrollHost,
      SlidingTabLayout2 tabLayout, MaterialToolbar toolbar, TextView titleText, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topContainer = topContainer;
    this.contentContainer = contentContainer;
    this.categoryBar = categoryBar;
    this.backButton = backButton;
    this.searchBar = searchBar;
    this.scrollHost = scrollHost;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.pager = pager;
  }

  @NonNull
  public static FragmentCommonVideoCotegoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommonVideoCotegoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommonVideoCotegoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters and the layout's own root is
    // returned.
    return ViewDataBinding.<FragmentCommonVideoCotegoryBinding>inflateInternal(inflater, R.layout.fragment_common_video_cotegory, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCommonVideoCotegoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the XML layout parameters of the root are not applied yet.
    return ViewDataBinding.<FragmentCommonVideoCotegoryBinding>inflateInternal(inflater, R.layout.fragment_common_video_cotegory, null, false, component);
  }

  public static FragmentCommonVideoCotegoryBinding bind(@NonNull View view) {
    // Wraps an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonVideoCotegoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_common_video_cotegory, because the binding is matched by
    // that layout id.
    return (FragmentCommonVideoCotegoryBinding) ViewDataBinding.bind(component, view, R.layout.fragment_common_video_cotegory);
  }
}
