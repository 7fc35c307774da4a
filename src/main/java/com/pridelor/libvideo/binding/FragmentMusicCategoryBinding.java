/*
 * Abstract binding for the fragment_music_category layout, exposing a SlidingTabLayout and a
 * ViewPager. A concrete subclass supplies both views through the constructor. Every inflate and
 * bind overload ends in the deprecated forms that take a component, which pass the layout id to
 * the data binding base class and cast the result.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pridelor.libvideo.R;

public abstract class FragmentMusicCategoryBinding extends ViewDataBinding {
  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Both fields are final. Tabs and pager must come from the same inflated tree as _root.
   */
  public FragmentMusicCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SlidingTabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentMusicCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMusicCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving the caller to add the root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMusicCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMusicCategoryBinding)bind(component, view, R.layout.fragment_music_category);
  }

  @Deprecated
  @NonNull
  public static FragmentMusicCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentMusicCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_music_category, null, false, component);
  }

  public static FragmentMusicCategoryBinding bind(@NonNull View view) {
    // Uses the default component. The view must be the root of a fragment_music_category tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMusicCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentMusicCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_music_category, root, attachToRoot, component);
  }
}
