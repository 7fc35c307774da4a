/*
 * Wraps the face_feature_dialog layout, which exposes no view fields, only a
 * FeatureDialog.FeatureCloseHandler as its layout variable. Each inflate overload passes this
 * layout id to inflateInternal, and bind attaches to views already inflated; a subclass implements
 * setViewModel to apply a new handler.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.galriza.R;

import face.feature.dialog.FeatureDialog.FeatureCloseHandler;

abstract public class FaceFeatureDialogBinding extends ViewDataBinding {
  /**
   * The close handler read by the layout; null until stored, and getViewModel returns it without a
   * check.
   */
  @Bindable
  public FeatureCloseHandler mViewModel;

  public FaceFeatureDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable FeatureCloseHandler viewModel);

  @Nullable
  public FeatureCloseHandler getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FaceFeatureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FaceFeatureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the view tree with no parent, leaving the dialog to set it as its content.
    return ViewDataBinding.<FaceFeatureDialogBinding>inflateInternal(inflater, R.layout.face_feature_dialog, null, false, component);
  }

  @NonNull
  public static FaceFeatureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this form behaves like the deprecated overload when no custom
    // component was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FaceFeatureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FaceFeatureDialogBinding>inflateInternal(inflater, R.layout.face_feature_dialog, root, attachToRoot, component);
  }

  public static FaceFeatureDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceFeatureDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from face_feature_dialog; a view from another layout fails the
    // cast.
    return (FaceFeatureDialogBinding)bind(component, view, R.layout.face_feature_dialog);
  }
}
