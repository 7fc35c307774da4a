/*
 * Abstract binding for layout_modify_audio. It exposes thirteen views as public final fields: two
 * seek bars, play, yes and close buttons, an audio icon, a wave view, a range slider and four text
 * views. The constructor only stores the references a concrete subclass hands in. Every inflate
 * overload ends in inflateInternal with that layout id, while bind attaches to a view that is
 * already inflated. Overloads without a component argument use DataBindingUtil's default
 * component.
 */
package com.pridelor.libbase.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.videoedit.R;
import com.pridelor.libbase.videoedit.view.CustomSeekBar;
import com.pridelor.libbase.videoedit.view.MusicWaveView;
import com.pridelor.libbase.videoedit.view.RangeSlider;

public abstract class ModifyAudioBinding extends ViewDataBinding {
  @NonNull
  public final CustomSeekBar customSeekBar;

  @NonNull
  public final RelativeLayout sectionLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton yesButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final MusicWaveView waveView;

  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView hintText;

  public ModifyAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSeekBar customSeekBar, RelativeLayout sectionLayout, SeekBar seekBar,
      ImageButton playButton, ImageButton yesButton, ImageButton closeButton, ImageView audioIcon,
      MusicWaveView waveView, RangeSlider rangeSlider, TextView titleText, TextView timeText,
      TextView durationText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customSeekBar = customSeekBar;
    this.sectionLayout = sectionLayout;
    this.seekBar = seekBar;
    this.playButton = playButton;
    this.yesButton = yesButton;
    this.closeButton = closeButton;
    this.audioIcon = audioIcon;
    this.waveView = waveView;
    this.rangeSlider = rangeSlider;
    this.titleText = titleText;
    this.timeText = timeText;
    this.durationText = durationText;
    this.hintText = hintText;
  }

  @NonNull
  public static ModifyAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, where the layout id is supplied, adding the default
    // binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModifyAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload with the default component, which inflates with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModifyAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModifyAudioBinding>inflateInternal(inflater, R.layout.layout_modify_audio, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ModifyAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view has no parent and the caller must add it
    // to a view hierarchy.
    return ViewDataBinding.<ModifyAudioBinding>inflateInternal(inflater, R.layout.layout_modify_audio, null, false, component);
  }

  public static ModifyAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModifyAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view against layout_modify_audio and casts the result,
    // so view must be the root of that layout.
    return (ModifyAudioBinding)bind(component, view, R.layout.layout_modify_audio);
  }
}
