/*
 * Binds template cards in a list: the cover image, the title and a formatted use count. Greeting
 * entities hide the title, use a share-count string and get 10dp of top padding on the count.
 * Every other entity shows the title, uses the use-count string and has zero padding. The
 * dark-mode flag decides which colours are applied, and it is read at bind time, so changing it
 * affects only items bound afterwards unless the list is refreshed.
 */
package app.poster.ui.edit.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.poster.R;
import com.pridelor.libvideo.http.entity.BaseCommonTemplateEntity;
import com.pridelor.libvideo.http.entity.GreetingEntity;

import app.template.common.util.NumberFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class TemplateItemAdapter extends BaseQuickAdapter<BaseCommonTemplateEntity, BaseDataBindingHolder<ViewDataBinding>> implements LoadMoreModule {

    private boolean darkMode;

    public TemplateItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }


    @Override
    public void convert(@NonNull BaseDataBindingHolder<ViewDataBinding> holder, BaseCommonTemplateEntity entity) {
        View imageView = holder.getDataBinding().getRoot().findViewById(R.id.iv_cover);
        // The requested size is read from the cover view's current width and height.
        RequestBuilder builder = Glide.with(holder.findView(R.id.iv_cover))
                .load(entity.getBaseCover())
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                .sizeMultiplier(0.33f)
                .skipMemoryCache(true)
                .override(imageView.getWidth(), imageView.getHeight());
        builder.into((ImageView) holder.findView(R.id.iv_cover));
        holder.setText(R.id.tv_title, entity.getBaseTitle());
        // Only the title's visibility depends on the entity type; its text is set for every
        // entity.
        holder.findView(R.id.tv_title).setVisibility(entity instanceof GreetingEntity ? View.GONE : View.VISIBLE);
        if (entity instanceof GreetingEntity) {
            holder.setText(R.id.tv_use_count, getContext().getString(R.string.share_count_hint, NumberFormatter.formatCount(entity.getBaseUseCount())));
            // Padding is set explicitly in both branches, so a recycled greeting card that moves
            // to another entity type has its 10dp top padding cleared.
            holder.findView(R.id.tv_use_count).setPadding(0, DensityUtils.dp2px(getContext(), 10f), 0, 0);
            // Dark mode sets the title colour, the count colour and the cover background.
            if (darkMode) {
                holder.setTextColor(R.id.tv_use_count, ContextCompat.getColor(getContext(), R.color.main_page_content_hint_color));
                holder.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), R.color.main_page_content_title_text_color));
                holder.setBackgroundColor(R.id.iv_cover, ContextCompat.getColor(getContext(), R.color.main_page_cover_background));
            } else {
                // Light mode changes only the count colour: black for greetings and grey for other
                // entities.
                holder.setTextColor(R.id.tv_use_count, ContextCompat.getColor(getContext(), R.color.black));
            }
        } else {
            holder.setText(R.id.tv_use_count, getContext().getString(R.string.use_count_hint, NumberFormatter.formatCount(entity.getBaseUseCount())));
            holder.findView(R.id.tv_use_count).setPadding(0, 0, 0, 0);
            if (darkMode) {
                holder.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), R.color.main_page_content_title_text_color));
                holder.setTextColor(R.id.tv_use_count, ContextCompat.getColor(getContext(), R.color.main_page_content_hint_color));
                holder.setBackgroundColor(R.id.iv_cover, ContextCompat.getColor(getContext(), R.color.main_page_cover_background));
            } else {
                // Unlike the greeting branch, this grey is a fixed colour resource rather than
                // black.
                holder.setTextColor(R.id.tv_use_count, ContextCompat.getColor(getContext(), R.color.color_ff999999));
            }
        }
    }

}
