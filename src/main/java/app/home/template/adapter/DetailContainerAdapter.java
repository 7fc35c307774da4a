/*
 * Binds template detail pages. Each row's container gets an image or video preview view, with a
 * line of counts beneath it. A holder creates its preview view on first bind and reuses child 0 on
 * later binds, so a container holds at most one preview child. Background and frame entities use
 * DetailImageContainer. Video entities use DetailVideoContainer, and their count line starts with
 * a minimum–maximum photo hint.
 */
package app.home.template.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pridelor.template.R;
import com.pridelor.libvideo.http.entity.BackgroundTemplateEntity;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;
import com.pridelor.template.view.detailcontainer.DetailImageContainer;
import com.pridelor.template.view.detailcontainer.DetailVideoContainer;

import app.template.common.util.NumberFormatter;
import app.core.template.databinding.ItemDetailContainerBinding;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class DetailContainerAdapter extends BaseQuickAdapter<BaseCommonTemplateEntity, BaseDataBindingHolder<ItemDetailContainerBinding>> {

    public DetailContainerAdapter(int layoutId) {
        super(layoutId);
    }


    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemDetailContainerBinding> baseViewHolder, BaseCommonTemplateEntity item) {

        ItemDetailContainerBinding binding = baseViewHolder.getDataBinding();

        if (item instanceof BackgroundTemplateEntity || item instanceof FrameTemplateEntity) {

            //添加图片预览组件
            DetailImageContainer imageContainer;
            // Creation happens once per holder. A reused holder takes child 0 and casts it, which
            // requires that the child was created by this same image branch.
            if (binding.containerLayout.getChildCount() == 0) {
                imageContainer = new DetailImageContainer(getContext());
                // -1 for width and height is MATCH_PARENT, so the image preview fills the
                // container.
                binding.containerLayout.addView(imageContainer, new ViewGroup.LayoutParams(-1, -1));

            } else {
                imageContainer = (DetailImageContainer) binding.containerLayout.getChildAt(0);
            }

            if (item instanceof BackgroundTemplateEntity) {
                BackgroundTemplateEntity backgroundTemplateEntity = (BackgroundTemplateEntity) item;
                // Background entities carry two layers: the foreground image becomes the cover and
                // the background image sits behind it. Their count comes from getInitdownload,
                // while frame entities use getBaseUseCount.
                imageContainer.setCover(backgroundTemplateEntity.getForegroundimage());
                imageContainer.setCoverBackground(backgroundTemplateEntity.getBackgroundimage());

                binding.useCountText.setText(getContext().getString(R.string.use_count_hint, NumberFormatter.formatCount(String.valueOf(backgroundTemplateEntity.getInitdownload()))));

            } else if (item instanceof FrameTemplateEntity) {
                FrameTemplateEntity frameTemplateEntity = (FrameTemplateEntity) item;
                imageContainer.setCover(frameTemplateEntity.getBaseCover());

                binding.useCountText.setText(getContext().getString(R.string.use_count_hint, NumberFormatter.formatCount(String.valueOf(frameTemplateEntity.getBaseUseCount()))));
            }


        } else if (item instanceof VideoTemplateEntity) {

            //视频组件
            DetailVideoContainer videoContainer;
            // As in the image branch, the existing child is cast back, so the holder must only
            // have been bound to video entities before.
            if (binding.containerLayout.getChildCount() == 0) {
                videoContainer = new DetailVideoContainer(getContext());
                binding.containerLayout.addView(videoContainer);

            } else {
                videoContainer = (DetailVideoContainer) binding.containerLayout.getChildAt(0);
            }
            VideoTemplateEntity videoTemplateEntity = (VideoTemplateEntity) item;
            videoContainer.setVideoUri(videoTemplateEntity.getVideofile());
            videoContainer.setDefaultCover(videoTemplateEntity.getBaseCover());

            // The text is the photo-limit hint filled with min and max, then " | ", then the
            // use-count hint. For example, min 1 and max 9 fill the first hint with "1" and "9",
            // followed by the formatted download count.
            StringBuilder sb = new StringBuilder();
            sb.append(getContext().getString(R.string.limit_select_image_count_hint, String.valueOf(videoTemplateEntity.getMinphotos()), String.valueOf(videoTemplateEntity.getMaxphotos()))).append(" | ").append(getContext().getString(R.string.use_count_hint, NumberFormatter.formatCount(String.valueOf(videoTemplateEntity.getInitdownload()))));
            binding.useCountText.setText(sb.toString());

        }

        // Flushes the pending binding changes now instead of on the next frame, so the row is
        // drawn with this item's values.
        binding.executePendingBindings();

    }
}
