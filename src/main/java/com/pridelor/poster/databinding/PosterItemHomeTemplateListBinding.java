/*
 * Holds typed references to the views of poster_item_home_template_list, which are a card, a cover
 * image and two text views. The inflate overloads create the layout through ViewDataBinding's
 * internal helper, and bind wraps a view that already exists. Both use DataBindingUtil's default
 * component unless a deprecated overload supplies one, and both return the concrete binding the
 * library builds for the layout.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;

public abstract class PosterItemHomeTemplateListBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Fields are final and assigned only here, in the order the concrete subclass passes them from
   * its mapped views.
   */
  public PosterItemHomeTemplateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView imageCover, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageCover = imageCover;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static PosterItemHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the caller's parent and attach choice through unchanged and adds only the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PosterItemHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root in
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PosterItemHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PosterItemHomeTemplateListBinding>inflateInternal(inflater, R.layout.poster_item_home_template_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PosterItemHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PosterItemHomeTemplateListBinding>inflateInternal(inflater, R.layout.poster_item_home_template_list, null, false, component);
  }

  public static PosterItemHomeTemplateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PosterItemHomeTemplateListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view by this layout id and casts the general
    // result to this type.
    return (PosterItemHomeTemplateListBinding)bind(component, view, R.layout.poster_item_home_template_list);
  }
}
