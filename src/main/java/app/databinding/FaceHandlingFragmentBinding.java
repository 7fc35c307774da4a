/*
 * Wraps the face_handling_fragment layout, exposing its back image, linear progress indicator and
 * toolbar and keeping a GalbeRioFragment.GalbeRioClickHandler as the layout variable. The inflate
 * overloads all reach inflateInternal with the same layout id, and bind wraps an existing view
 * instead. How the views respond to a new handler is left to the subclass that implements
 * setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pridelor.galriza.R;

import app.face.swap.GalbeRioFragment;

abstract public class FaceHandlingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The handler currently bound; getViewModel hands it back as is, and it stays null until a
   * subclass stores one.
   */
  @Bindable
  public GalbeRioFragment.GalbeRioClickHandler mViewModel;

  public FaceHandlingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backImage, LinearProgressIndicator progressBar, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable GalbeRioFragment.GalbeRioClickHandler viewModel);

  @Nullable
  public GalbeRioFragment.GalbeRioClickHandler getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FaceHandlingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FaceHandlingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the fragment's root view is returned detached and the caller places
    // it, typically as the view returned from onCreateView.
    return ViewDataBinding.<FaceHandlingFragmentBinding>inflateInternal(inflater, R.layout.face_handling_fragment, null, false, component);
  }

  @NonNull
  public static FaceHandlingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both non-deprecated entry points pass the default component, keeping them consistent with
    // the explicit-component variants.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FaceHandlingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FaceHandlingFragmentBinding>inflateInternal(inflater, R.layout.face_handling_fragment, root, attachToRoot, component);
  }

  public static FaceHandlingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceHandlingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from face_handling_fragment; a view from another
    // layout breaks the cast.
    return (FaceHandlingFragmentBinding)bind(component, view, R.layout.face_handling_fragment);
  }
}
