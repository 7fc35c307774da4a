/*
 * Declares the typed binding of a face-fusion template card (layout face_item_home_template_list):
 * the card, its cover and VIP badge images and its title. CardItemBinding implements it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBindingBase extends ViewDataBinding {
  @NonNull
  public final CardView cvCard;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final TextView tvTitle;

  protected CardItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvCard, AppCompatImageView ivCover, AppCompatImageView ivVip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvCard = cvCard;
    this.ivCover = ivCover;
    this.ivVip = ivVip;
    this.tvTitle = tvTitle;
  }
}
