/*
 * Abstract binding for item_base_detail_list: one page of the template detail pager, a container for the preview and the use count.
 */
package app.core.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.R;

public abstract class ItemDetailContainerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout containerLayout;

  @NonNull
  public final android.widget.TextView useCountText;

  public ItemDetailContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout containerLayout, android.widget.TextView useCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.useCountText = useCountText;
  }

  @NonNull
  public static ItemDetailContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (ItemDetailContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_base_detail_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDetailContainerBinding bind(@NonNull View view) {
    return (ItemDetailContainerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_base_detail_list);
  }
}
