/*
 * Abstract binding for empty_layout (the template lists' load-failure state): an icon, a hint and a retry control.
 */
package app.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.R;

/**
 * Keeps direct references to three child views, so callers need no findViewById lookups; instances
 * come only from inflate or bind below.
 */
public abstract class EmptyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView emptyImage;

  @NonNull
  public final android.widget.TextView emptyText;

  @NonNull
  public final android.widget.TextView retryButton;

  /**
   * The view arguments are stored as given; the binding component, root and field count go
   * unchanged to ViewDataBinding.
   */
  public EmptyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView emptyImage, android.widget.TextView emptyText, android.widget.TextView retryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.emptyText = emptyText;
    this.retryButton = retryButton;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Builds a new view tree from empty_layout; with a non-null root and attachToRoot false, the
    // root only supplies layout parameters.
    return (EmptyLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.empty_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static EmptyLayoutBinding bind(@NonNull View view) {
    // Wraps an already inflated view rather than creating one, using the same layout id and
    // default component as inflate.
    return (EmptyLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.empty_layout);
  }
}
