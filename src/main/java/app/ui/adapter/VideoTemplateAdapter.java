/*
 * Full-height adapter for video templates that puts one DetailVideoContainer into each row's card
 * and feeds it the video URI and cover. Row and card heights are computed once from the screen
 * size when the adapter is built. A row's container is created on its first bind and reused when
 * the view is recycled. Each bind also writes a subtitle that joins the photo-count range and the
 * use count.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;
import com.pridelor.libvideo.ui.view.detailcontainer.DetailVideoContainer;

import com.pridelor.libvideo.binding.ItemVideoBaseDetailListBinding;

public class VideoTemplateAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<BaseCommonTemplateEntity, com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<ItemVideoBaseDetailListBinding>> {

    /**
     * The context must be an Activity, because the constructor casts it to one to query the
     * navigation bar.
     */
    private final Context context;
    private final int itemHeight;
    private final int coverHeight;

    public VideoTemplateAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        // Three quarters of the screen height, less the navigation bar when it has a background.
        // For example, (2400 − 120) × 0.75 = 1710 px, which gives coverHeight = 1710 × 0.7 = 1197
        // px.
        itemHeight = (int) ((ScreenUtils.getRealScreenHeight(context) - (ScreenUtils.hasNavigationBarBackground((Activity) context)?ScreenUtils.getNavigationBarHeight(context):0)) * 0.75);
        coverHeight = (int) (itemHeight * 0.7);
    }

    @Override
    public void convert(@NonNull com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<ItemVideoBaseDetailListBinding> holder, BaseCommonTemplateEntity item) {
        ItemVideoBaseDetailListBinding binding = holder.getDataBinding();
        // Without a binding nothing is bound, and pending bindings are not executed either.
        if (binding == null) {
            return;
        }

        // Items of other entity types only get executePendingBindings; no container or subtitle is
        // set for them here.
        if (item instanceof VideoTemplateEntity) {
            DetailVideoContainer container;
            // An empty card means this view has never held a container, so row height, card height
            // and the container are all set up only here, on first use.
            if (binding.cardView.getChildCount() == 0) {
                ViewGroup.LayoutParams layoutParams1 = binding.rootLayout.getLayoutParams();
                layoutParams1.height = itemHeight;
                binding.rootLayout.setLayoutParams(layoutParams1);
                container = new DetailVideoContainer(getContext());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.cardView.getLayoutParams();
                layoutParams.height = coverHeight;
                binding.cardView.setLayoutParams(layoutParams);
                binding.cardView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // A recycled view already has its container as child 0; it is reused so players
                // are not stacked on top of each other.
                container = (DetailVideoContainer) binding.cardView.getChildAt(0);
            }

            VideoTemplateEntity temp = (VideoTemplateEntity) item;
            container.setVideoUri(temp.getVideofile());
            container.setDefaultCover(temp.getBaseCover());
            // Min and max photo counts fill the limit hint, and a " | " separator joins it to the
            // raw use count, which is not formatted here.
            String subHint = getContext().getString(R.string.limit_select_image_count_hint, String.valueOf(temp.getMinphotos()), String.valueOf(temp.getMaxphotos())) + " | " +
                    getContext().getString(R.string.use_count_hint, String.valueOf(temp.getInitdownload()));
            binding.subtitleText.setText(subHint);
        }
        binding.executePendingBindings();
    }

}
