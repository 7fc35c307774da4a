/*
 * Data-binding base for the beauty_layout_camera_main layout: it holds the five views the layout
 * exposes and two bindable models, while a concrete subclass supplies the two setters. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout. Both bind overloads
 * end in ViewDataBinding's bind with it, and DataBindingUtil's default component is used whenever
 * none is given.
 */
package app.face.detect.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lormerex.facedetect.sdk.R;

import zaldezo.ZaldeZoFragment;
import zaldezo.FaceCaptureState;

public abstract class CameraMainBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView switchImage;

  @NonNull
  public final TextView fpsText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView statusText;

  @Bindable
  public ZaldeZoFragment.BeautyActions mFaceModel;

  @Bindable
  public FaceCaptureState mCameraModel;

  public CameraMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatImageView switchImage, TextView fpsText,
      TextView levelText, TextView statusText) {
    // _localFieldCount goes to ViewDataBinding unchanged; the view fields are assigned only after
    // super returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.switchImage = switchImage;
    this.fpsText = fpsText;
    this.levelText = levelText;
    this.statusText = statusText;
  }

  /**
   * getFaceModel only reads mFaceModel, so it reflects a new value only if the subclass
   * implementation stores it in that field; the same holds for setCameraModel and mCameraModel.
   */
  public abstract void setFaceModel(@Nullable ZaldeZoFragment.BeautyActions faceModel);

  @Nullable
  public ZaldeZoFragment.BeautyActions getFaceModel() {
    return mFaceModel;
  }

  public abstract void setCameraModel(@Nullable FaceCaptureState cameraModel);

  @Nullable
  public FaceCaptureState getCameraModel() {
    return mCameraModel;
  }

  @NonNull
  public static CameraMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload, which passes no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CameraMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component; root and attachToRoot pass through untouched to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CameraMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CameraMainBinding>inflateInternal(inflater, R.layout.beauty_layout_camera_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CameraMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the inflated root comes back detached.
    return ViewDataBinding.<CameraMainBinding>inflateInternal(inflater, R.layout.beauty_layout_camera_main, null, false, component);
  }

  public static CameraMainBinding bind(@NonNull View view) {
    // Adds the default component and delegates to the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id along with the view and component to ViewDataBinding's bind, then
    // casts the returned binding to this type.
    return (CameraMainBinding)bind(component, view, R.layout.beauty_layout_camera_main);
  }
}
