/*
 * Inflates the crop panel and fills a horizontal RecyclerView with six ratio labels through
 * RatioAdapter. The chosen label is forwarded to OnCropListener.onRatioSelected, and the play,
 * close and confirm buttons map to their listener methods. Reset first selects the first label in
 * the adapter, then calls onReset. Labels come from string resources, so the listener receives
 * localised text and must compare it against the same resources.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.videoedit.R;

/**
 * The crop panel: a row of aspect ratios (free, 1:1, 9:16, 16:9, 4:3, 3:4), play/pause, reset,
 * cancel and confirm. The chosen ratio's label goes to the listener, which sets the crop frame.
 */
public class VideoCropView extends FrameLayout {
    private final RatioAdapter ratioAdapter;
    private OnCropListener listener;

    public interface OnCropListener {
        void onPlayOrPause();

        void onCancel();

        void onRatioSelected(String ratio);

        void onConfirm();

        void onReset();
    }

    public VideoCropView(@NonNull Context context) {
        this(context, null);
    }

    public VideoCropView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.qnet_video_edit_layout_crop, this, true);
        String[] titles = {
                context.getString(R.string.crop_ratio_free), context.getString(R.string.crop_ratio_1b1),
                context.getString(R.string.crop_ratio_9b16), context.getString(R.string.crop_ratio_16b9),
                context.getString(R.string.crop_ratio_4b3), context.getString(R.string.crop_ratio_3b4)};
        // Every ratio entry uses the same system crop icon.
        int[] icons = new int[titles.length];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = android.R.drawable.ic_menu_crop;
        }
        ratioAdapter = new RatioAdapter(context, titles, icons);
        // The index is dropped, and only the label reaches the listener.
        ratioAdapter.setRatioListener((ratio, index) -> {
            if (listener != null) {
                listener.onRatioSelected(ratio);
            }
        });
        RecyclerView list = findViewById(R.id.rv_crop_ratio);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(ratioAdapter);
        findViewById(R.id.ib_play).setOnClickListener(v -> {
            // The play icon toggles locally, and setPlaySelect lets the caller bring it back in
            // line with playback.
            v.setSelected(!v.isSelected());
            if (listener != null) {
                listener.onPlayOrPause();
            }
        });
        findViewById(R.id.ib_editor_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        findViewById(R.id.ib_editor_yes).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.tv_crop_reset).setOnClickListener(v -> {
            // titles[0] is the free-ratio label, so reset returns the row to free.
            ratioAdapter.selectRatio(titles[0]);
            if (listener != null) {
                listener.onReset();
            }
        });
    }

    public void setListener(OnCropListener listener) {
        this.listener = listener;
    }

    public void setPlaySelect(boolean select) {
        findViewById(R.id.ib_play).setSelected(select);
    }

    /** Marks the ratio chosen before, by its label. */
    public void setCropRatioType(String ratio) {
        // Matching is by label text, so the value must come from the same string resources as
        // titles.
        ratioAdapter.selectRatio(ratio);
    }
}
