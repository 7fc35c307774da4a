/*
 * Typed binding of the cartoon_progress_fragment dialog: the progress bar and the percent title,
 * with the dialog's view model and dismiss handler. The concrete class is
 * CartoonProgressFragmentBindingImpl.
 */
package app.cartoon.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.vnnhelper.R;
import app.cartoon.viewmodel.CartoonViewModel;
import com.pridelor.vnnhelper.ui.dialog.CartoonProgressFragment;

/**
 * Base of the progress dialog binding. It stores the two variables in mVm and mDismiss for the
 * implementation's setters and exposes the views found by id. The inflate and bind overloads all
 * resolve through the cartoon_progress_fragment layout id.
 */
public abstract class CartoonProgressFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected CartoonViewModel mVm;

  /**
   * The dismiss handler is what the cancel text calls when tapped; it is null until setDismiss
   * runs.
   */
  @Bindable
  protected CartoonProgressFragment.DismissHelper mDismiss;

  /**
   * _localFieldCount is 0 in the implementation, because nothing in this layout is observed.
   */
  protected CartoonProgressFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
    this.titleText = titleText;
  }

  /**
   * The setters are abstract so the implementation can flag the binding dirty and schedule a
   * rebind along with storing the value.
   */
  public abstract void setVm(@Nullable CartoonViewModel vm);

  @Nullable
  public CartoonViewModel getVm() {
    return mVm;
  }

  /**
   * Setting null removes the click listener on the next rebind.
   */
  public abstract void setDismiss(@Nullable CartoonProgressFragment.DismissHelper dismiss);

  @Nullable
  public CartoonProgressFragment.DismissHelper getDismiss() {
    return mDismiss;
  }

  @NonNull
  public static CartoonProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartoonProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<CartoonProgressFragmentBinding>inflateInternal(inflater, R.layout.cartoon_progress_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CartoonProgressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartoonProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and not attached, as a dialog's content view is typically created.
    return ViewDataBinding.<CartoonProgressFragmentBinding>inflateInternal(inflater, R.layout.cartoon_progress_fragment, null, false, component);
  }

  public static CartoonProgressFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CartoonProgressFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from cartoon_progress_fragment, because bind picks the class
    // by that layout id.
    return (CartoonProgressFragmentBinding)bind(component, view, R.layout.cartoon_progress_fragment);
  }
}
