/*
 * Binds the layout_edit_speed layout to typed references for its speed controls: two ImageButtons,
 * a CustomSeekBar and two TextViews. No variables are declared, so callers wire the buttons and
 * seek bar and update the labels through these fields. Every inflate and bind overload ends in
 * ViewDataBinding with R.layout.layout_edit_speed. The default component from DataBindingUtil is
 * used when none is passed.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.view.CustomSeekBar;

public abstract class LayoutEditSpeedBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton decreaseButton;

    @NonNull
    public final ImageButton increaseButton;

    @NonNull
    public final CustomSeekBar speedSeekBar;

    @NonNull
    public final TextView speedValueText;

    @NonNull
    public final TextView speedLabel;

    /**
     * Both ImageButtons and both TextViews share types, so the parameter order alone determines
     * which field holds the decrease or increase button and which label is which.
     */
    public LayoutEditSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton decreaseButton, ImageButton increaseButton, CustomSeekBar speedSeekBar,
        TextView speedValueText, TextView speedLabel) {
      super(_bindingComponent, _root, _localFieldCount);
      this.decreaseButton = decreaseButton;
      this.increaseButton = increaseButton;
      this.speedSeekBar = speedSeekBar;
      this.speedValueText = speedValueText;
      this.speedLabel = speedLabel;
    }

    @NonNull
    public static LayoutEditSpeedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEditSpeedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      // Passing a parent with attachToRoot true adds the speed controls to it immediately. The
      // returned binding still points at the inflated root's views.
      return ViewDataBinding.<LayoutEditSpeedBinding>inflateInternal(inflater, R.layout.layout_edit_speed, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutEditSpeedBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEditSpeedBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // Inflates with no parent and no attachment, leaving placement to the caller.
      return ViewDataBinding.<LayoutEditSpeedBinding>inflateInternal(inflater, R.layout.layout_edit_speed, null, false, component);
    }

    /**
     * Wraps controls already inflated from layout_edit_speed instead of inflating a second copy.
     */
    public static LayoutEditSpeedBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEditSpeedBinding bind(@NonNull View view, @Nullable Object component) {
      return (LayoutEditSpeedBinding)bind(component, view, R.layout.layout_edit_speed);
    }
  }
