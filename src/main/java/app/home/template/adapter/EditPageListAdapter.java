/*
 * Shows template entities as edit-page rows, each with a downscaled cover and two state flags.
 * setSelectedPosition stores one adapter position and rebinds every row. convert then sets the
 * loading flag only on the row at that position, and sets the progress flag from whether the
 * template is downloaded.
 */
package app.home.template.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pridelor.libbase.utils.LogUtils;
import com.pridelor.template.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;

import app.template.databinding.ItemEditPageListBinding;
import app.template.effect.TemplateDirs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class EditPageListAdapter extends BaseQuickAdapter<BaseCommonTemplateEntity, BaseDataBindingHolder<ItemEditPageListBinding>> {

    /**
     * -1 matches no adapter position, so no row shows the loading state until a position is set.
     */
    private int selectedPosition = -1;
    private final static String TAG = "CC33yy";

    public EditPageListAdapter() {
        super(R.layout.item_edit_page_list);
    }

    public void setSelectedPosition(int position) {

        LogUtils.debug(TAG, "setmSelectedPosition : " + position);
        this.selectedPosition = position;
        // Rebinding everything refreshes both the old and the new selected row in one call.
        notifyDataSetChanged();
    }


    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemEditPageListBinding> holder, BaseCommonTemplateEntity item) {
        ItemEditPageListBinding binding = holder.getDataBinding();
        if (binding != null) {
            View root = binding.getRoot();
            View iv_cover = root.findViewById(R.id.iv_cover);

            Glide.with(holder.findView(R.id.iv_cover)).load(item.getBaseCover()).encodeFormat(Bitmap.CompressFormat.WEBP).format(DecodeFormat.PREFER_RGB_565).sizeMultiplier(0.33F)
                    .override(iv_cover.getWidth(), iv_cover.getHeight()).into((ImageView) holder.findView(R.id.iv_cover));

            binding.setLoading((holder.getAbsoluteAdapterPosition() == selectedPosition));
            // If the download check throws, the stack trace is printed and the row is still bound,
            // with the progress flag left at its previous value.
            try {
                binding.setShowProgress(TemplateDirs.isTemplateDownloaded(getContext(), item));

            } catch (Exception e) {
                e.printStackTrace();
            }

            binding.executePendingBindings();
        }
    }


}
