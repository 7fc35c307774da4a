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

public class EditPageAdapter extends pR3.y3y.pCpp3y3R3.pCCypp3.pCpp3y3R3.y3yCCppC_2<BaseCommonTemplateEntity, pR3.y3y.pCpp3y3R3.pCCypp3.pCpp3y3R3.C3yRCyy3R.pCpp3y3R3<ItemVideoEditPageListBinding>> {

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
    public void pC(@NonNull pR3.y3y.pCpp3y3R3.pCCypp3.pCpp3y3R3.C3yRCyy3R.pCpp3y3R3<ItemVideoEditPageListBinding> holder, BaseCommonTemplateEntity item) {
        // The holder may carry no binding, and then the row is left as it is.
        ItemVideoEditPageListBinding binding = holder.pCpp3y3R3();
        if (binding != null) {
            NiceImageView imageView = binding.getRoot().findViewById(R.id.iv_cover);
            // The load uses the cover view's current width and height, which are zero before the
            // view's first layout pass.
            pR3.RyRCC.pCpp3y3R3.CC33yy_2.pp3C(holder.findView(R.id.iv_cover)).yCRCC3(item.getBaseCover()).pCyRRCR(Bitmap.CompressFormat.WEBP).y3(pR3.RyRCC.pCpp3y3R3.Cy.CC33yy_2.PREFER_RGB_565).CCRCp(0.33f)
                    .yCp33y(imageView.getWidth(),imageView.getHeight()).RyR((ImageView) holder.findView(R.id.iv_cover));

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
                boolean downloaded = TemplateStore.isDownloaded(CRRpRp(), item);
                binding.getRoot().findViewById(R.id.iv_download).setVisibility(downloaded ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.executePendingBindings();
        }
    }
}
