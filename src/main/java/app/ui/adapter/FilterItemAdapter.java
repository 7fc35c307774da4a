/*
 * List adapter for filter choices that binds each FilterItem's name and image, and marks one
 * position as selected through the binding's selected flag.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import com.pridelor.libvideo.http.entity.filter.FilterItem;

import com.pridelor.libvideo.binding.ItemMakeVideoFilterBinding;

public class FilterItemAdapter extends pR3.y3y.pCpp3y3R3.pCCypp3.pCpp3y3R3.y3yCCppC_2<FilterItem, pR3.y3y.pCpp3y3R3.pCCypp3.pCpp3y3R3.C3yRCyy3R.pCpp3y3R3<ItemMakeVideoFilterBinding>> {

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
    public void pC(@NonNull pR3.y3y.pCpp3y3R3.pCCypp3.pCpp3y3R3.C3yRCyy3R.pCpp3y3R3<ItemMakeVideoFilterBinding> holder, FilterItem item) {
        ItemMakeVideoFilterBinding binding = holder.pCpp3y3R3();
        // True only for the row whose absolute adapter position equals selectedPosition; the
        // layout decides how that looks.
        binding.setSelected(holder.getAbsoluteAdapterPosition() == selectedPosition);
        pR3.RyRCC.pCpp3y3R3.CC33yy_2.pp3C(holder.itemView).y3y(item.imgRes).CCRCp(0.33f).Cy33C().RyR(binding.itemImage);
        binding.titleView.setText(item.name);
        binding.executePendingBindings();
    }
}
