/*
 * Typed binding of the cartoon_preview_fragment layout: the result image and the style list,
 * whose rows come from the bound view model. The concrete class is CartoonPreviewFragmentBinding.
 */
package app.cartoon.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.vnnhelper.R;
import app.cartoon.viewmodel.CartoonViewModel;

/**
 * Base of the preview binding. mVm holds the vm variable that the implementation writes in setVm,
 * and getVm returns whatever was last set, null before any set. The inflate and bind overloads all
 * resolve through the cartoon_preview_fragment layout id.
 */
public abstract class CartoonPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected CartoonViewModel mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observables the subclass registers; the
   * implementation passes 1, for the style list.
   */
  protected CartoonPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  /**
   * setVm is abstract because the implementation must also mark the binding dirty and schedule a
   * rebind, which a plain field write would not do.
   */
  public abstract void setVm(@Nullable CartoonViewModel vm);

  @Nullable
  public CartoonViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static CartoonPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartoonPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated fragment
    // root.
    return ViewDataBinding.<CartoonPreviewBinding>inflateInternal(inflater, R.layout.cartoon_preview_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CartoonPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartoonPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and not attached, so the caller adds the view itself.
    return ViewDataBinding.<CartoonPreviewBinding>inflateInternal(inflater, R.layout.cartoon_preview_fragment, null, false, component);
  }

  public static CartoonPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CartoonPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cartoon_preview_fragment, because bind picks
    // the class by that layout id.
    return (CartoonPreviewBinding)bind(component, view, R.layout.cartoon_preview_fragment);
  }
}
