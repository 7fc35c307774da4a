/*
 * Grid adapter for edit-page templates that loads each cover image and draws a red border on the
 * one selected row. For templates that TemplateStore does not report as downloaded, it shows a
 * download badge. Selection is a single adapter position. Changing it rebinds every row so the old
 * and the new selection both repaint.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.ui.view.NiceImageView;

import app.main.video.databinding.ItemVideoEditPageListBinding;
import app.storage.templates.TemplateStore;

public class EditPageAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<BaseCommonTemplateEntity, com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<ItemVideoEditPageListBinding>> {

    private static final String TAG = "CC33yy";
    /**
     * -1 matches no position, so no item has a border until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public EditPageAdapter() {
        super(R.layout.item_video_edit_page_list);
    }

    public void setSelectedPosition(int position) {
        QLog.debug(TAG, "setmSelectedPosition : " + position);
        this.selectedPosition = position;
        // A full rebind is used because only the new position is stored; the row that lost the
        // selection has to be redrawn too.
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<ItemVideoEditPageListBinding> holder, BaseCommonTemplateEntity item) {
        // The holder may carry no binding, and then the row is left as it is.
        ItemVideoEditPageListBinding binding = holder.getDataBinding();
        if (binding != null) {
            NiceImageView imageView = binding.getRoot().findViewById(R.id.iv_cover);
            // The load uses the cover view's current width and height, which are zero before the
            // view's first layout pass.
            com.bumptech.glide.Glide.with(holder.findView(R.id.iv_cover)).load(item.getBaseCover()).encodeFormat(Bitmap.CompressFormat.WEBP).format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565).sizeMultiplier(0.33f)
                    .override(imageView.getWidth(),imageView.getHeight()).into((ImageView) holder.findView(R.id.iv_cover));

            // Compared by absolute adapter position. A row is checked only when its position
            // equals selectedPosition exactly.
            boolean isChecked = holder.getAbsoluteAdapterPosition() == selectedPosition;
            if (isChecked) {
                imageView.setBorderWidth(2);
                imageView.setBorderColor(imageView.getResources().getColor(R.color.color_F56160));
            } else {
                // The width is reset explicitly because recycled views keep the border from an
                // earlier selected row.
                imageView.setBorderWidth(0);
            }
            binding.getRoot().findViewById(R.id.iv_cover).setSelected(isChecked);
            // If the download check throws, the badge keeps whatever visibility the recycled view
            // had before.
            try {
                boolean downloaded = TemplateStore.isDownloaded(getContext(), item);
                binding.getRoot().findViewById(R.id.iv_download).setVisibility(downloaded ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.executePendingBindings();
        }
    }
}
