/*
 * Holds typed references to the views of poster_item_base_detail_list, which are a root
 * ConstraintLayout, a card and two text views. The inflate overloads create the layout through
 * ViewDataBinding's internal helper, and bind attaches to a view that already exists. Each uses
 * DataBindingUtil's default component unless a deprecated overload passes one, and each returns
 * the concrete binding the library builds for that layout, cast to this type.
 */
package com.pridelor.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.poster.R;

public abstract class PosterItemBaseDetailListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  /**
   * The final fields are assigned only here, in the parameter order the concrete subclass uses
   * when passing its mapped views.
   */
  public PosterItemBaseDetailListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CardView cardView, TextView titleText, TextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.titleText = titleText;
    this.descText = descText;
  }

  @NonNull
  public static PosterItemBaseDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and supplies only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PosterItemBaseDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PosterItemBaseDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PosterItemBaseDetailListBinding>inflateInternal(inflater, R.layout.poster_item_base_detail_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PosterItemBaseDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PosterItemBaseDetailListBinding>inflateInternal(inflater, R.layout.poster_item_base_detail_list, null, false, component);
  }

  public static PosterItemBaseDetailListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PosterItemBaseDetailListBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated view from this layout id and casts the general
    // result.
    return (PosterItemBaseDetailListBinding)bind(component, view, R.layout.poster_item_base_detail_list);
  }
}
