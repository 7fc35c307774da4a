/*
 * A RecyclerView adapter for a row of crop ratio choices that pairs titles[i] with the icon
 * ratioIcons[i] and highlights one position. Clicking a different item stores it, reports its
 * title text and position to the listener, and rebinds every row so the old highlight clears.
 * selectRatio picks an item from code by matching its title and does not notify the listener.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.videoedit.R;

/**
 * description: 视频剪切模式比例选择
 */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {

    private static final String TAG = "C33";

    /**
     * Starts at the first item; only one position is highlighted at a time.
     */
    private int selectedPosition = 0;

    private Context context;
    private String[] titles;

    private int[] ratioIcons;

    private RatioSelectListener ratioListener;

    public RatioAdapter(Context context, String[] titles, int[] ratioIcons) {
        this.context = context;
        this.titles = titles;
        this.ratioIcons = ratioIcons;
    }

    public void setRatioListener(RatioSelectListener l) {
        ratioListener = l;
    }


    @NonNull
    @Override
    public RatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop_ratio, parent, false);
        return new RatioViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RatioViewHolder holder, int position) {
        // ratioIcons must be at least as long as titles, because the item count comes from titles
        // alone.
        holder.title.setText(titles[position]);
        holder.icon.setImageResource(ratioIcons[position]);
        QLog.logDebug(TAG, "ratioIcs : " + ratioIcons[position]);
        holder.title.setSelected(position == selectedPosition);
        holder.icon.setSelected(position == selectedPosition);
        // The position is captured at bind time; notifyDataSetChanged after every change rebinds
        // all rows, so the captured positions stay current.
        holder.itemView.setOnClickListener(v -> onRatioClicked(position, holder, v));
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    private void onRatioClicked(int position, RatioViewHolder holder, View v) {
        // Clicking the item that is already selected does nothing, so the listener hears only
        // about real changes.
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        if (ratioListener != null) {
            ratioListener.onRatioSelected(holder.title.getText().toString(), position);
        }
        notifyDataSetChanged();
    }

    public void selectRatio(String ratio) {
        for (int i = 0; i < titles.length; i++) {
            // The first matching title wins; an unknown title leaves the selection unchanged.
            if (titles[i].equals(ratio)) {
                selectedPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public class RatioViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView icon;
        public TextView title;

        public RatioViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.iv_ratio_ic);
            title = itemView.findViewById(R.id.tv_ratio);
        }
    }


    public interface RatioSelectListener {
        void onRatioSelected(String ratio, int selectedIndex);
    }
}
