/*
 * Abstract binding for item_base_detail_list: one page of the template detail pager, the card that holds the preview, the more and save controls and the use count.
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
  public final androidx.cardview.widget.CardView containerLayout;

  @NonNull
  public final android.widget.ImageView moreIcon;

  @NonNull
  public final android.widget.TextView moreText;

  @NonNull
  public final android.widget.TextView saveText;

  @NonNull
  public final android.widget.TextView useCountText;

  /**
   * The generated implementation calls this with the views it found in item_base_detail_list;
   * _localFieldCount is the number of observed-field slots ViewDataBinding reserves.
   */
  public ItemDetailContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView containerLayout, android.widget.ImageView moreIcon, android.widget.TextView moreText, android.widget.TextView saveText, android.widget.TextView useCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.moreIcon = moreIcon;
    this.moreText = moreText;
    this.saveText = saveText;
    this.useCountText = useCountText;
  }

  /**
   * The root is used for layout parameters, and the new view is added to it only when attachToRoot
   * is true. The binding is created through the default binding component.
   */
  @NonNull
  public static ItemDetailContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return (ItemDetailContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_base_detail_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an already inflated item_base_detail_list. Its binding is looked
   * up or created through the default component and then cast to this type.
   */
  public static ItemDetailContainerBinding bind(@NonNull View view) {
    return (ItemDetailContainerBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_base_detail_list);
  }
}
