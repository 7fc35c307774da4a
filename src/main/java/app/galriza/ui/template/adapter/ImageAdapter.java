/*
 * Shows each face image in a cell, loading it from its path with default ImageOptions. The
 * previewImage view marks the selected image, so selection changes made in the view model appear
 * only after the items are bound again.
 */
package app.galriza.ui.template.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.pridelor.galriza.R;
import com.pridelor.galriza.bean.FaceImageBean;

import app.widget.adapter.base.adapter.BaseItemAdapter;
import app.base.adapter.holder.BaseViewHolder2;
import app.base.image.ImageLoader;
import app.base.image.ImageRequestBuilder;
import app.base.image.options.ImageOptions;
import app.databinding.FaceItemImageBinding;

public class ImageAdapter extends BaseItemAdapter<FaceImageBean, BaseViewHolder2<FaceItemImageBinding>> {

    public ImageAdapter() {
        super(R.layout.face_item_image);
    }

    @Override
    public void convert(@NonNull BaseViewHolder2<FaceItemImageBinding> holder, FaceImageBean item) {
        FaceItemImageBinding binding = holder.getBinding();
        if (binding != null) {
            ImageOptions options = new ImageOptions();
            ((ImageRequestBuilder) ImageLoader.with(binding.cardView)
                    .load(item.getPath())
                    .options(options))
                    .into(binding.cardView);
            // Both branches set visibility, so a recycled cell never keeps a marker from its
            // previous item.
            if (item.isSelected()) {
                binding.previewImage.setVisibility( View.VISIBLE);
            } else {
                binding.previewImage.setVisibility(View.GONE);
            }
        }
    }
}
