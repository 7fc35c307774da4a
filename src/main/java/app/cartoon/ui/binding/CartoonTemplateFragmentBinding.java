/*
 * Typed binding of the cartoon_template_fragment layout: the style banner and the style list,
 * with the view model whose list fills the rows and the click handler that opens the album.
 * The concrete class is CartoonTemplateFragmentBindingImpl.
 */
package app.cartoon.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.vnnhelper.R;
import com.youth.banner.Banner;
import app.cartoon.viewmodel.CartoonViewModel;
import com.pridelor.vnnhelper.ui.template.CartoonTemplateFragment;

/**
 * Base of the template screen binding. It keeps the viewmodel and click variables for the
 * implementation's setters and exposes the banner and list found by id. The inflate and bind
 * overloads all resolve through the cartoon_template_fragment layout id.
 */
public abstract class CartoonTemplateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * mViewmodel supplies cartoonItems for the list; getViewmodel returns null until it is set.
   */
  @Bindable
  protected CartoonViewModel mViewmodel;

  /**
   * mClick is the handler the pick button calls; it is null until setClick runs.
   */
  @Bindable
  protected CartoonTemplateFragment.AlbumPickerClick mClick;

  /**
   * _localFieldCount is 1 in the implementation, for the observed style list.
   */
  protected CartoonTemplateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.recyclerView = recyclerView;
  }

  /**
   * The setters are abstract so the implementation can mark the binding dirty and schedule a
   * rebind along with storing the value.
   */
  public abstract void setViewmodel(@Nullable CartoonViewModel viewmodel);

  @Nullable
  public CartoonViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Setting null removes the button's click listener on the next rebind.
   */
  public abstract void setClick(@Nullable CartoonTemplateFragment.AlbumPickerClick click);

  @Nullable
  public CartoonTemplateFragment.AlbumPickerClick getClick() {
    return mClick;
  }

  @NonNull
  public static CartoonTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartoonTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the fragment's root view.
    return ViewDataBinding.<CartoonTemplateFragmentBinding>inflateInternal(inflater, R.layout.cartoon_template_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CartoonTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartoonTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and not attached.
    return ViewDataBinding.<CartoonTemplateFragmentBinding>inflateInternal(inflater, R.layout.cartoon_template_fragment, null, false, component);
  }

  public static CartoonTemplateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CartoonTemplateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from cartoon_template_fragment, because bind picks the class
    // by that layout id.
    return (CartoonTemplateFragmentBinding)bind(component, view, R.layout.cartoon_template_fragment);
  }
}
