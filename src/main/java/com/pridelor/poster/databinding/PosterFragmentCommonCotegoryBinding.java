/*
 * Holds typed references to the views of the poster_fragment_common_cotegory layout and provides
 * static ways to create or attach them. Every inflate and bind overload ends in a ViewDataBinding
 * helper keyed by that same layout resource, so the returned object is the concrete binding the
 * library builds for the layout, narrowed to this type. The short overloads fill in
 * DataBindingUtil's default component, and the deprecated ones take a component from the caller.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.integration.testapp.NestedScrollableHost;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.poster.R;

public abstract class PosterFragmentCommonCotegoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final FrameLayout rightContainer;

  /**
   * emptyState and topBar are bindings of included layouts rather than views, so the views inside
   * those includes are reached through their own fields.
   */
  @NonNull
  public final PosterEmptyLayoutBinding emptyState;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ItemEditMoreBinding topBar;

  @NonNull
  public final NestedScrollableHost nestedHost;

  @NonNull
  public final SlidingTabLayout2 tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Each field is final and assigned only here. The concrete subclass takes every view from its
   * mapped binding array and passes them in exactly this parameter order, so adding a view means
   * changing both sides together.
   */
  public PosterFragmentCommonCotegoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout leftContainer, FrameLayout rightContainer,
      PosterEmptyLayoutBinding emptyState, AppCompatImageView backIcon, ItemEditMoreBinding topBar,
      NestedScrollableHost nestedHost, SlidingTabLayout2 tabLayout, MaterialToolbar toolbar,
      TextView titleText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.emptyState = emptyState;
    this.backIcon = backIcon;
    this.topBar = topBar;
    this.nestedHost = nestedHost;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @NonNull
  public static PosterFragmentCommonCotegoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and supplies only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PosterFragmentCommonCotegoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PosterFragmentCommonCotegoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PosterFragmentCommonCotegoryBinding>inflateInternal(inflater, R.layout.poster_fragment_common_cotegory, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PosterFragmentCommonCotegoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PosterFragmentCommonCotegoryBinding>inflateInternal(inflater, R.layout.poster_fragment_common_cotegory, null, false, component);
  }

  public static PosterFragmentCommonCotegoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PosterFragmentCommonCotegoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The library helper resolves the binding from this layout id for an already inflated view,
    // and the general result is cast to this type.
    return (PosterFragmentCommonCotegoryBinding)bind(component, view, R.layout.poster_fragment_common_cotegory);
  }
}
