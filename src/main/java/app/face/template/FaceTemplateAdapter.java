/*
 * Binds face-fusion template entities into list rows. Each row loads the cover image, shows a VIP
 * badge only for VIP templates and sets the title, with title and cover colors chosen by one
 * adapter-wide style value set through setStyle.
 */
package app.face.template;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pridelor.galriza.R;
import com.pridelor.galriza.http.entity.GalriZaTemplateEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import app.databinding.CardItemBindingBase;
import com.bumptech.glide.Glide;

public class FaceTemplateAdapter extends BaseQuickAdapter<GalriZaTemplateEntity, BaseDataBindingHolder<CardItemBindingBase>> implements LoadMoreModule {

    public FaceTemplateAdapter() {
        super(R.layout.face_item_home_template_list);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<CardItemBindingBase> holder, GalriZaTemplateEntity item) {
        CardItemBindingBase binding = holder.getDataBinding();
        // Without a binding the cover and badge are skipped, but the title is still set through
        // the holder by view id.
        if (binding != null) {
            Glide.with(binding.ivCover)
                    .load(item.getCoverImage())
                    .into(binding.ivCover);
            binding.ivVip.setVisibility(item.isVip() ? View.VISIBLE : View.GONE);
        }
        // Style 0, the field's default, leaves the layout colors untouched; style 1 recolors only
        // the title, and style 2 also fills the cover background.
        if (style == 1) {
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), R.color.color_C4C5C7));
        } else if (style == 2) {
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(getContext(), R.color.main_page_content_title_text_color));
            holder.setBackgroundColor(R.id.iv_cover, ContextCompat.getColor(getContext(), R.color.main_page_cover_background));
        }
        holder.setText(R.id.tv_title, item.getName());

    }

    private int style;

    /**
     * Only rows bound after this call use the new style; rows already on screen keep theirs until
     * they are rebound.
     */
    public void setStyle(int style) {
        this.style = style;
    }
}
