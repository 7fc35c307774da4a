/*
 * Holds typed references to the views of the face_beautify_fragment layout plus two bindable
 * variables, a BeautyViewModel and a BeautyModeActions presenter. Every inflate overload and bind
 * ends in ViewDataBinding with that layout id and the default binding component unless one is
 * passed in, and the concrete subclass created there fills the view fields through the
 * constructor. Callers then hand over the model and presenter through the abstract setters; the
 * getters only read the public fields back.
 */
package app.module.facebeautify.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.facebeautify.R;

import app.base.facebeauty.FaceBeautyFragment;
import app.base.facebeauty.BeautyViewModel;

public abstract class FaceBeautifyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final GLSurfaceView glSurfaceView;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  @Bindable
  public BeautyViewModel model;

  @Bindable
  public FaceBeautyFragment.BeautyModeActions presenter;

  /**
   * Called by the concrete binding subclass with views already found in the inflated layout; the
   * local field count goes straight to ViewDataBinding, and each view reference is stored once as
   * a final field.
   */
  public FaceBeautifyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar seekBar, ConstraintLayout constraintLayout, GLSurfaceView glSurfaceView,
      AppCompatImageButton imageButton, AppCompatImageView imageView, TextView titleText,
      View topDivider, TextView cancelText, TextView confirmText, TextView valueText,
      View leftDivider, View rightDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.constraintLayout = constraintLayout;
    this.glSurfaceView = glSurfaceView;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.titleText = titleText;
    this.topDivider = topDivider;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.valueText = valueText;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
  }

  /**
   * Implemented by the concrete subclass; getModel only reads the public field back, so assigning
   * that field directly bypasses whatever this setter does.
   */
  public abstract void setModel(@Nullable BeautyViewModel model);

  public abstract void setPresenter(@Nullable FaceBeautyFragment.BeautyModeActions presenter);

  @Nullable
  public BeautyViewModel getModel() {
    return model;
  }

  @Nullable
  public FaceBeautyFragment.BeautyModeActions getPresenter() {
    return presenter;
  }

  @NonNull
  public static FaceBeautifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the two-argument overload below, which passes a null parent and false, so the
    // returned root is never attached to any view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaceBeautifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent and attachToParent through unchanged, so the inflated root is added to parent
    // only when attachToParent is true.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FaceBeautifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FaceBeautifyFragmentBinding>inflateInternal(inflater, R.layout.face_beautify_fragment, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FaceBeautifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FaceBeautifyFragmentBinding>inflateInternal(inflater, R.layout.face_beautify_fragment, null, false, component);
  }

  public static FaceBeautifyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceBeautifyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already exists; the cast assumes it was inflated from
    // face_beautify_fragment.
    return (FaceBeautifyFragmentBinding)bind(component, view, R.layout.face_beautify_fragment);
  }
}
