/*
 * Builds full-size preview cards for templates. Background and frame entities show an image
 * container, video entities show a video container, and every card gets a description line. The
 * constructor works out the image and video heights once from the screen height, and the first
 * bind of each holder adds a container to its card view. Later binds of that holder reuse the
 * container it already holds.
 */
package app.poster.ui.edit.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.poster.R;
import com.pridelor.libvideo.http.entity.BackgroundTemplateEntity;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;
import com.pridelor.poster.ui.view.detailcontainer.DetailImageContainer;
import com.pridelor.poster.ui.view.detailcontainer.DetailVideoContainer;

import com.pridelor.poster.databinding.PosterItemBaseDetailListBinding;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TemplatePreviewAdapter extends BaseQuickAdapter<BaseCommonTemplateEntity, BaseDataBindingHolder<PosterItemBaseDetailListBinding>> {

    private final Context context;
    private final int imageHeight;
    private final int videoHeight;

    public TemplatePreviewAdapter(Context context, int itemLayout) {
        super(itemLayout);
        this.context = context;

        int navigationHeight = 0;
        // The cast means the context passed in must be an Activity. The navigation bar height is
        // subtracted only when it has a background.
        if (ScreenUtils.hasNavigationBarBackground((Activity) context)) {
            navigationHeight = ScreenUtils.getNavigationBarHeight(context);
        }
        // For example, a 2400px screen with a 120px bar gives an imageHeight of (2400 - 120) *
        // 0.75 = 1710, and videoHeight is then (int) (1710 * 0.7) = 1196.
        imageHeight = (int) ((ScreenUtils.getRealScreenHeight(context) - navigationHeight) * 0.75);
        videoHeight = (int) (imageHeight * 0.7);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<PosterItemBaseDetailListBinding> holder, BaseCommonTemplateEntity entity) {
        PosterItemBaseDetailListBinding binding = holder.getDataBinding();
        if (binding == null) {
            return;
        }
        if (entity instanceof BackgroundTemplateEntity || entity instanceof FrameTemplateEntity) {
            DetailImageContainer container;
            // An empty card view means this holder has not been bound before. Only on that first
            // bind are the root and card heights fixed and the container added.
            if (binding.cardView.getChildCount() == 0) {
                ViewGroup.LayoutParams layoutParams = binding.rootLayout.getLayoutParams();
                layoutParams.height = imageHeight;
                binding.rootLayout.setLayoutParams(layoutParams);
                container = new DetailImageContainer(getContext());
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) binding.cardView.getLayoutParams();
                // The card that holds the image container uses the smaller videoHeight, while the
                // root gets the full imageHeight.
                layoutParams2.height = videoHeight;
                binding.cardView.setLayoutParams(layoutParams2);
                binding.cardView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // The cast assumes that this holder was first bound to a background or frame
                // entity; a card holding a video container would fail here.
                container = (DetailImageContainer) binding.cardView.getChildAt(0);
            }
            if (entity instanceof BackgroundTemplateEntity) {
                container.setCover(((BackgroundTemplateEntity) entity).getForegroundimage());
                container.setCoverBackground(((BackgroundTemplateEntity) entity).getBackgroundimage());
                // Background templates show a foreground image over a separate background image
                // and report their initial download count. Frame templates set only the cover and
                // report the base use count.
                binding.descText.setText(getContext().getString(R.string.use_count_hint, String.valueOf(((BackgroundTemplateEntity) entity).getInitdownload())));
            } else if (entity instanceof FrameTemplateEntity) {
                container.setCover(((FrameTemplateEntity) entity).getDetailpreviewpicture());
                binding.descText.setText(getContext().getString(R.string.use_count_hint, String.valueOf(entity.getBaseUseCount())));
            }
        } else if (entity instanceof VideoTemplateEntity) {
            DetailVideoContainer container;
            if (binding.cardView.getChildCount() == 0) {
                // Unlike the image branch, the video container is added with default layout
                // parameters and the heights of the root and card are left unchanged.
                container = new DetailVideoContainer(getContext());
                binding.cardView.addView(container);
            } else {
                container = (DetailVideoContainer) binding.cardView.getChildAt(0);
            }
            VideoTemplateEntity templateEntity = (VideoTemplateEntity) entity;
            container.setVideoUri(templateEntity.getVideofile());
            container.setDefaultCover(entity.getBaseCover());
            // The text is the photo-count limit built from the min and max photos, then " | ",
            // then the use count taken from the initial download count.
            String stringBuilder = getContext().getString(R.string.limit_select_image_count_hint, String.valueOf(templateEntity.getMinphotos()), String.valueOf(templateEntity.getMaxphotos())) +
                    " | " +
                    getContext().getString(R.string.use_count_hint, String.valueOf(templateEntity.getInitdownload()));
            binding.descText.setText(stringBuilder);
        }
        // An entity that matches none of these types gets no new content here, so the holder keeps
        // whatever it last showed.
        binding.executePendingBindings();
    }
}
