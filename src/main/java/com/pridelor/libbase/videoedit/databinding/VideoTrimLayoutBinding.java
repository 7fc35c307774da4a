/*
 * Binds the qnet_video_edit_layout_video_trim layout to typed references for its seek bar, play
 * and stop buttons, RangeSlider, TimeLineView and four time labels. Each inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with that layout id. When no component is given,
 * DataBindingUtil.getDefaultComponent is used. No bindable variables are declared, so callers
 * drive every view directly through these fields.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.view.RangeSlider;
import com.pridelor.libbase.videoedit.view.kt.view.TimeLineView;

public abstract class VideoTrimLayoutBinding extends ViewDataBinding {
    /**
     * This is the RelativeLayout passed to the constructor. It is distinct from the View held by
     * the superclass and returned by getRoot, and from the static inflate parameter that is also
     * named root.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final ImageButton stopButton;

    @NonNull
    public final RangeSlider rangeSlider;

    @NonNull
    public final TimeLineView timeLine;

    @NonNull
    public final TextView startTime;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final TextView totalTime;

    /**
     * Arguments are assigned in declaration order. Four TextViews and two ImageButtons share
     * types, so their order alone decides which label or button each field refers to.
     */
    public VideoTrimLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout root, SeekBar seekBar, ImageButton playButton, ImageButton stopButton,
        RangeSlider rangeSlider, TimeLineView timeLine, TextView startTime, TextView endTime,
        TextView currentTime, TextView totalTime) {
      super(_bindingComponent, _root, _localFieldCount);
      this.root = root;
      this.seekBar = seekBar;
      this.playButton = playButton;
      this.stopButton = stopButton;
      this.rangeSlider = rangeSlider;
      this.timeLine = timeLine;
      this.startTime = startTime;
      this.endTime = endTime;
      this.currentTime = currentTime;
      this.totalTime = totalTime;
    }

    @NonNull
    public static VideoTrimLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VideoTrimLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return ViewDataBinding.<VideoTrimLayoutBinding>inflateInternal(inflater, R.layout.qnet_video_edit_layout_video_trim, root, attachToRoot, component);
    }

    @NonNull
    public static VideoTrimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VideoTrimLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
      // Inflates without a parent, so the caller has to add the returned root view to a container
      // itself.
      return ViewDataBinding.<VideoTrimLayoutBinding>inflateInternal(inflater, R.layout.qnet_video_edit_layout_video_trim, null, false, component);
    }

    /**
     * Wraps a view already inflated from the trim layout instead of creating a new one.
     */
    public static VideoTrimLayoutBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoTrimLayoutBinding bind(@NonNull View view, @Nullable Object component) {
      return (VideoTrimLayoutBinding)bind(component, view, R.layout.qnet_video_edit_layout_video_trim);
    }
  }
