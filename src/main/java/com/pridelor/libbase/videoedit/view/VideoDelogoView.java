/*
 * Inflates the delogo panel into itself and turns its three buttons into calls on a single
 * OnDelogoClickListener. Play flips its own selected state before reporting onPlayOrPause, close
 * reports onClose, and the confirm text reports onConfirm. Clicks before a listener is set are
 * dropped, but the play button still flips its selected state.
 */
package com.pridelor.libbase.videoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.videoedit.R;

/**
 * The delogo panel: the user frames the logo on the video with the crop frame, then confirms;
 * play/pause and close complete it.
 */
public class VideoDelogoView extends FrameLayout {
    /**
     * Set through setOnAddWatemarkClickListener and null until then; each click handler checks it
     * before calling.
     */
    private OnDelogoClickListener listener;

    public interface OnDelogoClickListener {
        void onPlayOrPause();

        void onClose();

        void onConfirm();
    }

    public VideoDelogoView(@NonNull Context context) {
        this(context, null);
    }

    public VideoDelogoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.qnet_video_edit_layout_delogo, this, true);
        findViewById(R.id.ib_play).setOnClickListener(v -> {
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
        findViewById(R.id.tv_delogo_bt).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences all three buttons.
     */
    public void setOnAddWatemarkClickListener(OnDelogoClickListener listener) {
        this.listener = listener;
    }
}
