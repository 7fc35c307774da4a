/*
 * Binds home-screen template cards with a downscaled cover, a title and a formatted use count. The
 * styling depends on the entity's runtime type. Greeting entities hide the title and show a
 * share-count line in black with 10dp of top padding. Every other entity shows a use-count line in
 * grey with no padding. Video entities also reveal a play icon. The caller chooses the row layout
 * through the constructor, so one adapter serves both greeting and template grids.
 */
package app.home.template.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.template.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.GreetingEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import app.template.common.util.NumberFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;

public class HomeTemplateAdapter extends BaseQuickAdapter<BaseCommonTemplateEntity, BaseDataBindingHolder<ViewDataBinding>> implements LoadMoreModule {


    public HomeTemplateAdapter(int itemLayoutRes) {
        super(itemLayoutRes);
    }

    @Override
    public void convert(@NotNull BaseDataBindingHolder<ViewDataBinding> holder, BaseCommonTemplateEntity item) {

        ViewDataBinding binding = holder.getDataBinding();
        View root = binding.getRoot();
        View iv_cover = root.findViewById(R.id.iv_cover);

        // Unlike the edit-page list, these covers skip the memory cache and set no WebP encode
        // format.
        Glide.with(holder.findView(R.id.iv_cover)).load(item.getBaseCover()).format(DecodeFormat.PREFER_RGB_565).sizeMultiplier(0.33F).skipMemoryCache(true)
                .override(iv_cover.getWidth(), iv_cover.getHeight()).into((ImageView) holder.findView(R.id.iv_cover));

        holder.setText(R.id.tv_title, item.getBaseTitle());
        // Visibility, colour and padding are set in both branches because holders are recycled,
        // and a row reused from another entity type must not keep the old styling.
        holder.findView(R.id.tv_title).setVisibility(item instanceof GreetingEntity ? View.GONE : View.VISIBLE);

        if (item instanceof GreetingEntity) {
            holder.setText(R.id.tv_use_count, getContext().getString(R.string.share_count_hint, NumberFormatter.formatCount(item.getBaseUseCount())));
            holder.setTextColor(R.id.tv_use_count, ContextCompat.getColor(getContext(), R.color.black));

            holder.findView(R.id.tv_use_count).setPadding(0, DensityUtils.dpToPx(getContext(), 10.0F), 0, 0);

        } else {
            holder.setText(R.id.tv_use_count, getContext().getString(R.string.use_count_hint, NumberFormatter.formatCount(item.getBaseUseCount())));
            holder.setTextColor(R.id.tv_use_count, ContextCompat.getColor(getContext(), R.color.color_ff999999));
            holder.findView(R.id.tv_use_count).setPadding(0, 0, 0, 0);
        }

        // The null check lets a layout without an iv_cover_play view be bound without failing.
        ImageView ivPlay = holder.findView(R.id.iv_cover_play);
        if (ivPlay != null) {
            ivPlay.setVisibility(item instanceof VideoTemplateEntity ? View.VISIBLE : View.GONE);
        }
    }


}
