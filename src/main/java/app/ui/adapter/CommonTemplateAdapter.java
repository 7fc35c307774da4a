/*
 * Adapter for mixed template lists that loads each cover and shows either a title and use count or
 * a share count. It decides between them with an instanceof check on GreetingEntity. Greeting
 * items hide the title and show the share count in black with 10 dp top padding. All other items
 * show the title and the use count in grey with no padding.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libvideo.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.GreetingEntity;

import app.template.common.util.NumberFormatter;

public class CommonTemplateAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<BaseCommonTemplateEntity, com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<ViewDataBinding>> implements com.chad.library.adapter.base.module.LoadMoreModule {

    public CommonTemplateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull com.chad.library.adapter.base.viewholder.BaseDataBindingHolder<ViewDataBinding> holder, BaseCommonTemplateEntity item) {
        // This view is read only for its current size, passed to the image load; before first
        // layout both values are zero.
        View coverPlaceHolder = holder.getDataBinding().getRoot().findViewById(R.id.iv_cover);
        com.bumptech.glide.Glide.with(holder.findView(R.id.iv_cover)).load(item.getBaseCover()).format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565).sizeMultiplier(0.33f)
                .skipMemoryCache(true)
                .override(coverPlaceHolder.getWidth(),coverPlaceHolder.getHeight())
                .into((ImageView) holder.findView(R.id.iv_cover));

        holder.setText(R.id.tv_title, item.getBaseTitle());

        // The same instanceof test drives both this visibility and the branch below, so a greeting
        // row never shows its title.
        holder.findView(R.id.tv_title).setVisibility(item instanceof GreetingEntity ? View.GONE : View.VISIBLE);

        if (item instanceof GreetingEntity) {
            // The count is formatted by NumberFormatter before it is inserted into the share-count
            // string.
            holder.setText(R.id.tv_use_count, CRRpRp().getString(R.string.share_count_hint, NumberFormatter.formatCount(item.getBaseUseCount())));
            holder.setTextColor(R.id.tv_use_count, ContextCompat.getColor(CRRpRp(), R.color.black));
            holder.findView(R.id.tv_use_count).setPadding(0, DensityUtils.dpToPx(CRRpRp(), 10.0F), 0, 0);
        } else {
            holder.setText(R.id.tv_use_count, CRRpRp().getString(R.string.use_count_hint, NumberFormatter.formatCount(item.getBaseUseCount())));
            holder.setTextColor(R.id.tv_use_count, ContextCompat.getColor(CRRpRp(), R.color.color_ff999999));
            // Padding and colour are set in both branches because a recycled row may have been a
            // greeting row before.
            holder.findView(R.id.tv_use_count).setPadding(0, 0, 0, 0);
        }
    }
}
