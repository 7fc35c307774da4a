/*
 * Inflates the watermark panel and routes its play, close, confirm and add-picture buttons to
 * OnWatermarkClickListener. addImageWatermark builds a StickerView from a file, sizes it to the
 * dimensions from setViewSize, centres it, and keeps it in stickerViews. Selecting one sticker
 * hides the other stickers' help boxes, and deleting one removes it from the list and passes it to
 * onWatermarkDeleted. setViewSize has to be called before addImageWatermark; otherwise the layout
 * params are 0x0.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.videoedit.R;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The watermark panel: adds picture watermarks (the caller picks the picture), play/pause, close
 * and confirm. Each watermark is a StickerView the size of the video view, handed to the listener
 * to be put over the video; deleting one hands it back.
 */
public class VideoAddWateMarkView extends FrameLayout {
    /**
     * Iteration works on a snapshot, so the loop in onStickerSelected is not affected by removals
     * made from the delete callback.
     */
    private final CopyOnWriteArrayList<StickerView> stickerViews = new CopyOnWriteArrayList<>();
    private int viewWidth;
    private int viewHeight;
    private OnWatermarkClickListener listener;

    public interface OnWatermarkClickListener {
        void onPlayOrPause();

        void onWatermarkAdded(StickerView stickerView);

        void onClose();

        void onAddImage();

        void onConfirm();

        void onWatermarkDeleted(StickerView stickerView);
    }

    public VideoAddWateMarkView(@NonNull Context context) {
        this(context, null);
    }

    public VideoAddWateMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.qnet_video_edit_layout_watermark, this, true);
        findViewById(R.id.ib_play).setOnClickListener(v -> {
            // The selected state flips before the listener is called, even with no listener set;
            // nothing here syncs it with the actual player state.
            v.setSelected(!v.isSelected());
            if (listener != null) {
                listener.onPlayOrPause();
            }
        });
        findViewById(R.id.ib_editor_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        findViewById(R.id.ib_editor_yes).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.tv_add_image_watermark).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddImage();
            }
        });
    }

    public void setOnAddWatemarkClickListener(OnWatermarkClickListener listener) {
        this.listener = listener;
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /** Makes a picture watermark from the file and lists it; the caller puts it over the video. */
    public StickerView addImageWatermark(String path) {
        StickerView stickerView = new StickerView(getContext(), path);
        // These are RelativeLayout params, so the centre rule applies only when the sticker is
        // added to a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerView.setLayoutParams(layoutParams);
        stickerView.setOnStickerOperateListener(new StickerOperateListener() {
            @Override
            public void onStickerSelected(StickerView selected) {
                for (StickerView other : stickerViews) {
                    if (other != selected) {
                        other.setShowHelpBox(false);
                    }
                }
            }

            // Edit requests are ignored; picture stickers draw no edit corner and never hit one in
            // onTap.
            @Override
            public void onEditClicked(StickerView sticker) {
            }

            @Override
            public void onDeleteClicked(StickerView sticker) {
                stickerViews.remove(sticker);
                if (listener != null) {
                    listener.onWatermarkDeleted(sticker);
                }
            }
        });
        stickerViews.add(stickerView);
        return stickerView;
    }

    /**
     * Returns the live list rather than a copy; it holds the watermarks not yet deleted.
     */
    public CopyOnWriteArrayList<StickerView> getTextStickerViews() {
        return stickerViews;
    }
}
