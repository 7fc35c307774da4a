/*
 * Exposes the views of one home template list item to calling code through a single binding type:
 * the card, cover image, play icon, title and use-count text. Inflate overloads create a new item
 * view, and bind wraps a view that already exists. The overloads without a component forward to
 * deprecated ones, passing DataBindingUtil's default component. The deprecated overloads then
 * inflate or bind R.layout.item_home_template_list through ViewDataBinding. The constructor only
 * stores the views a concrete subclass passes in, and each field is final.
 */
package app.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.R;

public abstract class ItemHomeTemplateListBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView useCountText;

  public ItemHomeTemplateListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView coverImage, ImageView playIcon, TextView titleText,
      TextView useCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.coverImage = coverImage;
    this.playIcon = playIcon;
    this.titleText = titleText;
    this.useCountText = useCountText;
  }

  @NonNull
  public static ItemHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Pass the container as parent with attachToParent false to get the right layout params
    // without adding the item to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the item's root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeTemplateListBinding>inflateInternal(inflater, R.layout.item_home_template_list, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomeTemplateListBinding>inflateInternal(inflater, R.layout.item_home_template_list, null, false, component);
  }

  public static ItemHomeTemplateListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeTemplateListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from item_home_template_list, so the lookup by
    // layout id returns this binding type.
    return (ItemHomeTemplateListBinding)bind(component, view, R.layout.item_home_template_list);
  }
}
