/*
 * Declares the typed binding of the error content that the face category and face template pages
 * include (layout face_include_error): the refresh button that retries a failed load.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncludedLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorRefresh;

  public IncludedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorRefresh = errorRefresh;
  }
}
