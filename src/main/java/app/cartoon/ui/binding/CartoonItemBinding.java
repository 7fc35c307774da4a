/*
 * Typed binding of the cartoon_item_template_list row: the style icon, its title and the check
 * mark shown on the selected style. The concrete class is CartoonItemTemplateBindingImpl.
 */
package app.cartoon.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.vnnhelper.R;

/**
 * Base of the row binding, holding the three views found in the row. Each inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with the cartoon_item_template_list
 * layout id. That lookup is what produces the concrete class.
 */
public abstract class CartoonItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView selectedMark;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observables the subclass tracks; the implementation passes
   * 0.
   */
  protected CartoonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image,
      ImageView selectedMark,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.selectedMark = selectedMark;
    this.title = title;
  }

  @NonNull
  public static CartoonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads that take no component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartoonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated row
    // is also added to root.
    return ViewDataBinding.<CartoonItemBinding>inflateInternal(inflater, R.layout.cartoon_item_template_list, root, attachToRoot, component);
  }

  @NonNull
  public static CartoonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CartoonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is inflated with no parent and not attached, so the root's layout_ attributes have
    // no parent to resolve against.
    return ViewDataBinding.<CartoonItemBinding>inflateInternal(inflater, R.layout.cartoon_item_template_list, null, false, component);
  }

  public static CartoonItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CartoonItemBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding class registered for this layout id. The cast holds only for a
    // view inflated from cartoon_item_template_list.
    return (CartoonItemBinding)bind(component, view, R.layout.cartoon_item_template_list);
  }
}
