/*
 * Adapter for the edit screen's page strip. For each template it loads the cover image, adds a
 * coloured border to the single selected page and shows a download marker until the template is
 * ready. Selection is kept as one adapter position, and setting it rebinds every item.
 */
package app.poster.ui.edit.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.poster.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.poster.ui.view.NiceImageView;

import com.pridelor.poster.databinding.PosterItemEditPageListBinding;
import app.template.TemplateManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

public class EditPageAdapter extends BaseQuickAdapter<BaseCommonTemplateEntity, BaseDataBindingHolder<PosterItemEditPageListBinding>> {

    private static final String TAG = "CC33yy";
    /**
     * -1 matches no adapter position, so no item starts out selected.
     */
    private int selectedPosition = -1;

    public EditPageAdapter() {
        super(R.layout.poster_item_edit_page_list);
    }

    public void setSelectedPosition(int selectedPosition) {
        QLog.d(TAG, "setmSelectedPosition : " + selectedPosition);
        this.selectedPosition = selectedPosition;
        // The whole list is rebound so that both the previously selected item and the newly
        // selected one redraw their borders.
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<PosterItemEditPageListBinding> holder, BaseCommonTemplateEntity entity) {
        PosterItemEditPageListBinding binding = holder.getDataBinding();
        if (binding == null) {
            // A holder without a binding is left unbound.
            return;
        }
        NiceImageView imageView = binding.getRoot().findViewById(R.id.iv_cover);
        RequestBuilder builder = Glide.with(holder.findView(R.id.iv_cover))
                .load(entity.getBaseCover())
                .encodeFormat(Bitmap.CompressFormat.WEBP)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                .sizeMultiplier(0.33f)
                .override(imageView.getWidth(), imageView.getHeight());
        builder.into((ImageView) holder.findView(R.id.iv_cover));

        // The comparison uses the holder's absolute adapter position, which is the value that
        // setSelectedPosition is expected to receive.
        boolean selected = holder.getAbsoluteAdapterPosition() == selectedPosition;
        if (selected) {
            // Both branches set the width, so a recycled view that was once selected loses its
            // border.
            imageView.setBorderWidth(2);
            imageView.setBorderColor(imageView.getResources().getColor(R.color.color_F56160));
        } else {
            imageView.setBorderWidth(0);
        }
        binding.getRoot().findViewById(R.id.iv_cover).setSelected(selected);
        try {
            boolean templateReady = TemplateManager.isTemplateReady(getContext(), entity);
            // A hidden marker means the template is ready. If the check throws, the exception is
            // printed and the marker keeps whatever visibility the recycled view already had.
            binding.getRoot().findViewById(R.id.iv_download).setVisibility(templateReady ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applies pending data-binding changes now instead of on the next frame, so the item is
        // complete before it is drawn.
        binding.executePendingBindings();
    }

}
