/*
 * Binds an edit-page list item that has a circular progress bar and a cover image, and adds two
 * nullable Boolean properties, showProgress and loading, for the layout to read. Inflate and bind
 * overloads work with R.layout.item_edit_page_list. Calls without a component pass
 * DataBindingUtil's default component. The getters read the fields directly, but the setters are
 * abstract, so every write goes through a concrete subclass.
 */
package app.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.ui.view.NiceImageView;
import com.pridelor.template.R;
import com.pridelor.template.view.CircleProgressBar;

public abstract class ItemEditPageListBinding extends ViewDataBinding {
  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final NiceImageView coverImage;

  @Bindable
  public Boolean showProgress;

  @Bindable
  public Boolean loading;

  public ItemEditPageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleProgressBar progressBar, NiceImageView coverImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.coverImage = coverImage;
  }

  @NonNull
  @Deprecated
  public static ItemEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast is done by inflateInternal's type parameter, so the layout must map to this binding
    // type.
    return ViewDataBinding.<ItemEditPageListBinding>inflateInternal(inflater, R.layout.item_edit_page_list, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ItemEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEditPageListBinding>inflateInternal(inflater, R.layout.item_edit_page_list, null, false, component);
  }

  @Deprecated
  public static ItemEditPageListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEditPageListBinding)bind(component, view, R.layout.item_edit_page_list);
  }

  @NonNull
  public static ItemEditPageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ItemEditPageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEditPageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public Boolean getShowProgress() {
    // Returns null until a value has been set.
    return showProgress;
  }

  @Nullable
  public Boolean getLoading() {
    return loading;
  }

  /**
   * Writes must go through this setter; assigning showProgress directly bypasses it.
   */
  public abstract void setShowProgress(@Nullable Boolean showProgress);

  /**
   * Like setShowProgress, this is the only path for writes; assigning loading directly bypasses
   * it.
   */
  public abstract void setLoading(@Nullable Boolean loading);
}
