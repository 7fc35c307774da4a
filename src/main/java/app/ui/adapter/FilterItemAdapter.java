/*
 * List adapter for filter choices that binds each FilterItem's name and image, and marks one
 * position as selected through the binding's selected flag.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import com.pridelor.libvideo.http.entity.filter.FilterItem;

import com.pridelor.libvideo.binding.ItemMakeVideoFilterBinding;

public class FilterItemAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<FilterItem, com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<ItemMakeVideoFilterBinding>> {

    public FilterItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Starts at 0, so the first filter shows as selected before any call. setSelectedPosition
     * rebinds every row so the previous selection is cleared.
     */
    private int selectedPosition = 0;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<ItemMakeVideoFilterBinding> holder, FilterItem item) {
        ItemMakeVideoFilterBinding binding = holder.getDataBinding();
        // True only for the row whose absolute adapter position equals selectedPosition; the
        // layout decides how that looks.
        binding.setSelected(holder.getAbsoluteAdapterPosition() == selectedPosition);
        com.bumptech.glide.Glide.with(holder.itemView).load(item.imgRes).sizeMultiplier(0.33f).centerCrop().into(binding.itemImage);
        binding.titleView.setText(item.name);
        binding.executePendingBindings();
    }
}
