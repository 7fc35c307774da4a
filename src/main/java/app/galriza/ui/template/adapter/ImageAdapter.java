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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.databinding.FaceItemImageBinding;

public class ImageAdapter extends BaseQuickAdapter<FaceImageBean, BaseDataBindingHolder<FaceItemImageBinding>> {

    public ImageAdapter() {
        super(R.layout.face_item_image);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<FaceItemImageBinding> holder, FaceImageBean item) {
        FaceItemImageBinding binding = holder.getDataBinding();
        if (binding != null) {
            RequestOptions options = new RequestOptions();
            ((RequestBuilder) Glide.with(binding.cardView)
                    .load(item.getPath())
                    .apply(options))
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
