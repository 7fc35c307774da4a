/*
 * Gives typed access to the two text views of R.layout.empty_simple_layout, a primary and a
 * secondary line. inflate creates the view tree, and bind attaches to a view that already exists.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * ones, which call ViewDataBinding's inflate and bind logic. Both fields are final and are filled
 * once by the constructor of a concrete subclass.
 */
package app.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.R;

public abstract class EmptySimpleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public EmptySimpleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText) {
    // The local field count sets how many observable slots ViewDataBinding reserves for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  public static EmptySimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptySimpleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params until it is placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptySimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<EmptySimpleLayoutBinding>inflateInternal(inflater, R.layout.empty_simple_layout, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static EmptySimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmptySimpleLayoutBinding>inflateInternal(inflater, R.layout.empty_simple_layout, null, false, component);
  }

  public static EmptySimpleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptySimpleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from empty_simple_layout, so the lookup by
    // layout id yields this binding type.
    return (EmptySimpleLayoutBinding)bind(component, view, R.layout.empty_simple_layout);
  }
}
