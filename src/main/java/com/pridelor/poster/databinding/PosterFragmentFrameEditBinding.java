/*
 * Declares the view fields and factory methods for the frame edit screen layout
 * poster_fragment_frame_edit, plus one bindable FrameEditViewModel variable. A concrete subclass
 * supplies the views through the constructor and implements setFrameItem; the fields are final, so
 * views are fixed once the binding exists. The inflate overloads all funnel into inflateInternal
 * with the same layout id, and bind works on a view tree that is already inflated. Overloads
 * without a component fall back to DataBindingUtil's default component.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;
import com.rennelia.imagelibrary.view.template.FrameTemplateView;
import poster.frame.edit.FrameEditViewModel;

public abstract class PosterFragmentFrameEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameTemplateView frameTemplate;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final ImageButton secondaryButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  /**
   * Stores the current view model for the layout's expressions; getFrameItem reads it, and
   * setFrameItem in a subclass is expected to write it.
   */
  @Bindable
  public FrameEditViewModel mFrameItem;

  public PosterFragmentFrameEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameTemplateView frameTemplate, FrameLayout frameContainer,
      ImageButton actionButton, ImageButton secondaryButton, ImageView coverImage,
      AppCompatImageView iconView, ImageView previewImage, View divider, TextView titleText,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.frameTemplate = frameTemplate;
    this.frameContainer = frameContainer;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
    this.coverImage = coverImage;
    this.iconView = iconView;
    this.previewImage = previewImage;
    this.divider = divider;
    this.titleText = titleText;
    this.countText = countText;
  }

  public abstract void setFrameItem(@Nullable FrameEditViewModel frameItem);

  @Nullable
  public FrameEditViewModel getFrameItem() {
    // Returns whatever was last stored, or null when no item has been set.
    return mFrameItem;
  }

  @NonNull
  public static PosterFragmentFrameEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and adds no parent, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PosterFragmentFrameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; root is still used for layout
    // parameters when it is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PosterFragmentFrameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, so the layout id appears in one place per path.
    return ViewDataBinding.inflateInternal(inflater, R.layout.poster_fragment_frame_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PosterFragmentFrameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, matching the single-argument overload.
    return ViewDataBinding.inflateInternal(inflater, R.layout.poster_fragment_frame_edit, null, false, component);
  }

  public static PosterFragmentFrameEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PosterFragmentFrameEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from poster_fragment_frame_edit.
    return (PosterFragmentFrameEditBinding)bind(component, view, R.layout.poster_fragment_frame_edit);
  }
}
