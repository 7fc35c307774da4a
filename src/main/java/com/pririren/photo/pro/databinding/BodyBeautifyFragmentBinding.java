/*
 * Binding for the body_beautify_fragment layout: it keeps final references to its eleven views,
 * including the reshape render view and the seek bar, plus two bindable variables for the effect
 * view model and the fragment's handler. Static factories inflate the layout or bind an existing
 * view. The no-component factories look up DataBindingUtil's default component and delegate to the
 * deprecated component-taking ones, which end in inflateInternal or bind. Reads go through the
 * concrete getters, while writes go through abstract setters that a subclass implements.
 */
package com.pririren.photo.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.photo.navigation.core.edit.beauty.reshape.EffectViewModel;

import com.pririren.photo.pro.R;
import com.pririren.photo.pro.ui.beautify.body.AwReshapeImageRender;
import com.pririren.photo.pro.ui.beautify.body.BodyBeautifyFragment.BodyBeautifyHandler;

public abstract class BodyBeautifyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AwReshapeImageRender reshapeView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvCartoonFace;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final View divider;

  @NonNull
  public final View bottomBar;

  /**
   * Holds the EffectViewModel assigned through setViewModel; getViewModel() returns it unchanged,
   * null until set.
   */
  @Bindable
  public EffectViewModel getViewModel;

  /**
   * Holds the BodyBeautifyHandler assigned through setHandler; getHandler() returns it unchanged,
   * null until set.
   */
  @Bindable
  public BodyBeautifyHandler getHandler;

  public BodyBeautifyFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AwReshapeImageRender reshapeView, AppCompatImageButton backButton,
      AppCompatImageView ivIcon, TextView tvCartoonFace, SeekBar seekBar, View statusBarView,
      TextView tvTitle, TextView tvCount, TextView tvLabel, View divider, View bottomBar) {
    // The base class gets the component, root and observed-field count first; every view reference
    // is then stored once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.reshapeView = reshapeView;
    this.backButton = backButton;
    this.ivIcon = ivIcon;
    this.tvCartoonFace = tvCartoonFace;
    this.seekBar = seekBar;
    this.statusBarView = statusBarView;
    this.tvTitle = tvTitle;
    this.tvCount = tvCount;
    this.tvLabel = tvLabel;
    this.divider = divider;
    this.bottomBar = bottomBar;
  }

  /**
   * Abstract, so the subclass decides how storing the value triggers a rebind.
   */
  public abstract void setViewModel(@Nullable EffectViewModel viewModel);

  @Nullable
  public EffectViewModel getViewModel() {
    return getViewModel;
  }

  public abstract void setHandler(@Nullable BodyBeautifyHandler handler);

  @Nullable
  public BodyBeautifyHandler getHandler() {
    return getHandler;
  }

  /**
   * Forwards root and attachToRoot unchanged, so the caller decides whether the inflated tree
   * joins the parent.
   */
  @Deprecated
  @NonNull
  public static BodyBeautifyFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BodyBeautifyFragmentBinding>inflateInternal(inflater, R.layout.body_beautify_fragment, root, attachToRoot, component);
  }

  /**
   * Always inflates without a parent and unattached.
   */
  @Deprecated
  @NonNull
  public static BodyBeautifyFragmentBinding inflateDefault(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BodyBeautifyFragmentBinding>inflateInternal(inflater, R.layout.body_beautify_fragment, null, false, component);
  }

  /**
   * The view must come from body_beautify_fragment, since bind is given that layout id to pick the
   * binding.
   */
  @Deprecated
  public static BodyBeautifyFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (BodyBeautifyFragmentBinding) bind(component, view, R.layout.body_beautify_fragment);
  }

  /**
   * Supplies the default component, so callers need no component of their own.
   */
  @NonNull
  public static BodyBeautifyFragmentBinding inflateWithGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view through bindWithComponent with the default component.
   */
  public static BodyBeautifyFragmentBinding bindView(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns a detached tree, as it ends in inflateDefault with a null parent.
   */
  @NonNull
  public static BodyBeautifyFragmentBinding inflateWithoutGroup(@NonNull LayoutInflater inflater) {
    return inflateDefault(inflater, DataBindingUtil.getDefaultComponent());
  }
}
