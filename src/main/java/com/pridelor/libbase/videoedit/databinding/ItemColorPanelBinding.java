/*
 * Binds the item_color_panel layout to a colour swatch ImageView, a selection mark ImageView and a
 * ConstraintLayout field. No variables are declared, so an adapter sets images and visibility
 * through these fields. Each inflate and bind overload resolves R.layout.item_color_panel through
 * ViewDataBinding, defaulting to DataBindingUtil.getDefaultComponent.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;

public abstract class ItemColorPanelBinding extends ViewDataBinding {
    @NonNull
    public final ImageView colorSwatch;

    @NonNull
    public final ImageView selectedMark;

    /**
     * The ConstraintLayout handed to the constructor is stored here. It is distinct from the View
     * kept by the superclass and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout itemRoot;

    /**
     * The two ImageViews share a type, so swapping their arguments would silently exchange
     * colorSwatch and selectedMark.
     */
    public ItemColorPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView colorSwatch, ImageView selectedMark, ConstraintLayout itemRoot) {
      super(_bindingComponent, _root, _localFieldCount);
      this.colorSwatch = colorSwatch;
      this.selectedMark = selectedMark;
      this.itemRoot = itemRoot;
    }

    @NonNull
    public static ItemColorPanelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemColorPanelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // With a list parent as root and attachToRoot false, each item gets the parent's layout
      // params but is not added to it.
      return ViewDataBinding.<ItemColorPanelBinding>inflateInternal(inflater, R.layout.item_color_panel, root, attachToRoot, component);
    }

    @NonNull
    public static ItemColorPanelBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemColorPanelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      return ViewDataBinding.<ItemColorPanelBinding>inflateInternal(inflater, R.layout.item_color_panel, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_color_panel, such as a recycled row.
     */
    public static ItemColorPanelBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemColorPanelBinding bind(@NonNull View view, @Nullable Object component) {
      return (ItemColorPanelBinding)bind(component, view, R.layout.item_color_panel);
    }
  }
