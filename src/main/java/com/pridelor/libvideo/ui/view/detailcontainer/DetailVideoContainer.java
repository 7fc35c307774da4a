/*
 * Wraps a VideoView with a thumbnail and a mute toggle icon. Callers set a URI with setVideoUri
 * and start it with playVideo. Once the VideoView reports it is prepared, the thumbnail is hidden,
 * and the MediaPlayer is kept for volume control and passed on to any listener set through
 * setMediaplayerPrepareListener. The icon's selected state means sound on and unselected means
 * muted, and setDefaultCover makes the thumbnail visible again.
 */
package com.pridelor.libvideo.ui.view.detailcontainer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pridelor.libvideo.R;
import com.pridelor.libvideo.binding.LayoutDetailLibvideoContainerBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

public class DetailVideoContainer extends FrameLayout {

    /**
     * Null until the first prepare callback, so icon taps before then do nothing.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Must be set before the video is prepared to receive that prepare call, because
     * handlePrepared does not replay it later.
     */
    private MediaPlayer.OnPreparedListener preparedListener;
    private LayoutDetailLibvideoContainerBinding binding;
    private Context context;

    public DetailVideoContainer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DetailVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_detail_libvideo_container,
                this,
                true);
        this.context = context;
        bindListeners();
    }

    private void bindListeners() {
        // Starts selected, which matches a MediaPlayer at full volume, so the first tap mutes.
        binding.icon.setSelected(true);
        binding.videoView.setOnPreparedListener(mediaPlayer -> handlePrepared(mediaPlayer));
        binding.icon.setOnClickListener((view) -> {
            if (mediaPlayer == null) {
                return;
            }
            boolean selected = !binding.icon.isSelected();
            binding.icon.setSelected(selected);
            // Example: with the icon selected, a tap deselects it and sets volume 0f on both
            // channels; the next tap selects it again and restores 1f.
            float volume = selected ? 1f : 0f;
            mediaPlayer.setVolume(volume, volume);
        });
    }

    private void handlePrepared(MediaPlayer mediaPlayer) {
        binding.thumbnail.setVisibility(GONE);
        this.mediaPlayer = mediaPlayer;
        float volume = binding.icon.isSelected() ? 1f : 0f;
        mediaPlayer.setVolume(volume, volume);
        // The external listener runs after the thumbnail is hidden and the player is stored, so it
        // can rely on both.
        if (preparedListener !=null) {
            preparedListener.onPrepared(mediaPlayer);
        }
    }

    public void stopVideo() {
        binding.videoView.stopPlayback();
        mediaPlayer = null;
    }

    public void playVideo() {
        binding.videoView.start();
    }

    public void setDefaultCover(String imageUri) {
        binding.thumbnail.setVisibility(VISIBLE);
        Glide.with(binding.thumbnail).load(imageUri)
                .format(DecodeFormat.PREFER_RGB_565)
                .sizeMultiplier(0.33f).into(binding.thumbnail);
    }

    public void setMediaplayerPrepareListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setVideoUri(String uri) {
        binding.videoView.setVideoURI(Uri.parse(uri));
    }
}
