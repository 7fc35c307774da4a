/*
 * Wraps the face_save_dialog layout, exposing its linear progress indicator and holding a
 * SaveDialog.SaveCloseHandler as the layout variable. All inflate overloads pass this layout id to
 * inflateInternal, and bind attaches to an already inflated view; the subclass implementing
 * setViewModel applies a new handler to the views.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pridelor.galriza.R;

import app.galriza.face.ui.dialog.save.SaveDialog.SaveCloseHandler;

abstract public class FaceSaveDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearProgressIndicator progressBar;

  /**
   * The close handler the layout reads; getViewModel returns it directly, and it stays null until
   * a handler is stored.
   */
  @Bindable
  public SaveCloseHandler mViewModel;

  public FaceSaveDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearProgressIndicator progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable SaveCloseHandler viewModel);

  @Nullable
  public SaveCloseHandler getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FaceSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FaceSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a root view with no parent, so the save dialog must install it as its content.
    return ViewDataBinding.<FaceSaveDialogBinding>inflateInternal(inflater, R.layout.face_save_dialog, null, false, component);
  }

  @NonNull
  public static FaceSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FaceSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FaceSaveDialogBinding>inflateInternal(inflater, R.layout.face_save_dialog, root, attachToRoot, component);
  }

  public static FaceSaveDialogBinding bind(@NonNull View view) {
    // Delegates with the default component so this form matches the deprecated one when no custom
    // component exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceSaveDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views inflated elsewhere from face_save_dialog; a view from another layout fails the
    // cast.
    return (FaceSaveDialogBinding)bind(component, view, R.layout.face_save_dialog);
  }
}
