/*
 * A banner adapter that picks one of two layouts for each page by whether the item has a banner
 * URL: a loaded picture with no title, or a local icon with its title.
 */
package com.pridelor.libbase.paylibrary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages of the pay page: a server picture, or a local icon with its title.
 */
public class VipFeatureAdapter extends BannerAdapter<VipFeature, VipFeatureAdapter.FeatureHolder> {

    public VipFeatureAdapter(List<VipFeature> datas) {
        super(datas);
    }

    @Override
    public FeatureHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qnet_item_vip_feature, parent, false);
        return new FeatureHolder(view);
    }

    @Override
    public void onBindView(FeatureHolder holder, VipFeature data, int position, int size) {
        // A VipFeature built from a URL has iconRes 0 and a null title, so the picture branch
        // hides the title row instead of showing empty text.
        if (data.getBannerUrl() != null) {
            Glide.with(holder.image).load(data.getBannerUrl()).into(holder.image);
            holder.title.setVisibility(View.GONE);
        } else {
            // Clearing first stops a Glide load still pending on this recycled view from replacing
            // the local icon after it is set.
            Glide.with(holder.image).clear(holder.image);
            holder.image.setImageResource(data.getIconRes());
            holder.title.setText(data.getTitle());
            holder.title.setVisibility(View.VISIBLE);
        }
    }

    public static class FeatureHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        public FeatureHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_vip_feature);
            title = itemView.findViewById(R.id.tv_vip_feature);
        }
    }
}
