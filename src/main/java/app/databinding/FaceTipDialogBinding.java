/*
 * Wraps the face_tip_dialog layout, which exposes no view fields, only a
 * FaceTipDialog.ConfirmHandler as its layout variable. Inflation always goes through
 * inflateInternal with this layout id, and bind attaches to an already inflated view; the
 * subclass's setViewModel applies a new handler.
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

import app.galriza.facetip.FaceTipDialog.ConfirmHandler;

abstract public class FaceTipDialogBinding extends ViewDataBinding {
  /**
   * The confirm handler read by the layout's expressions; null until one is stored, and
   * getViewModel returns it without a check.
   */
  @Bindable
  public ConfirmHandler mViewModel;

  public FaceTipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable ConfirmHandler viewModel);

  @Nullable
  public ConfirmHandler getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FaceTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FaceTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a detached view tree with no parent, so the dialog must set it as its own content.
    return ViewDataBinding.<FaceTipDialogBinding>inflateInternal(inflater, R.layout.face_tip_dialog, null, false, component);
  }

  @NonNull
  public static FaceTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FaceTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FaceTipDialogBinding>inflateInternal(inflater, R.layout.face_tip_dialog, root, attachToRoot, component);
  }

  public static FaceTipDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceTipDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps views already inflated from face_tip_dialog rather than creating new ones; the layout
    // id tells which binding to build.
    return (FaceTipDialogBinding)bind(component, view, R.layout.face_tip_dialog);
  }
}
