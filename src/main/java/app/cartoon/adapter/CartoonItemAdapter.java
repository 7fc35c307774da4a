/*
 * Binds each CartoonItem into a row of the single-layout cartoon template list, loading its icon,
 * showing its title and switching the title background and check mark with the item's selected
 * flag. The diff callback given to the base class decides which rows are rebound when a new list
 * arrives.
 */
package app.cartoon.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.recyclerview.SingleLayoutBindingAdapter;
import com.pridelor.vnnhelper.R;

import com.bumptech.glide.Glide;
import app.cartoon.ui.binding.CartoonItemBinding;
import app.cartoon.model.CartoonItem;

public class CartoonItemAdapter extends SingleLayoutBindingAdapter<CartoonItem, CartoonItemBinding> {

    public CartoonItemAdapter(Context mContext) {
        super(mContext, R.layout.cartoon_item_template_list, new CartoonItem.ItemDiffCallback());
    }

    @Override
    public void bindItem(CartoonItemBinding binding, CartoonItem cartoonItem, RecyclerView.ViewHolder holder) {
        if (binding != null) {
            // getPosition() carries a drawable resource id filled from a TypedArray in
            // CartoonViewModel, and getImagePath() carries the display title.
            Glide.with(binding.image).load(cartoonItem.getPosition()).into(binding.image);
            binding.title.setText(cartoonItem.getImagePath());
            boolean selected = cartoonItem.isSelected();
            if (selected) {
                binding.title.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_make_it_now_5dp));
            } else {
                binding.title.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_make_it_now_not_select_5dp));
            }
            binding.selectedMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
