/*
 * Shows a video detail view: a VideoView with a thumbnail over it and a play icon that acts as a
 * mute toggle. The caller sets the URI, optionally a default cover and a prepared listener, then
 * calls playVideo and stopVideo. When the VideoView reports it is prepared, handlePrepared hides
 * the thumbnail, keeps the MediaPlayer for volume changes and forwards it to the caller's
 * listener. The icon's selected state means sound on.
 */
package com.pridelor.template.view.detailcontainer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.pridelor.template.R;

import app.template.databinding.LayoutDetailVideoContainerBinding;

public class DetailVideoContainer extends FrameLayout {
    private LayoutDetailVideoContainerBinding binding;
    /**
     * Null until the first prepared callback, so volume toggling is ignored before then.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener preparedListener;
    private Context context;

    public DetailVideoContainer(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DetailVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void bindListeners() {
        // Starts selected (sound on), which matches a newly prepared player at full volume.
        binding.playIcon.setSelected(true);
        binding.videoView.setOnPreparedListener(this::handlePrepared);
        binding.playIcon.setOnClickListener(this::toggleVolume);
    }

    // Switches the player between muted and full volume; does nothing before the video is prepared.
    private void toggleVolume(View view) {
        if (mediaPlayer == null) {
            return;
        }

        boolean wasSelected = binding.playIcon.isSelected();
        boolean isSelected = !wasSelected;
        binding.playIcon.setSelected(isSelected);
        // Example: an unselected icon becomes selected and sets both channels to 1; a selected
        // icon becomes unselected and sets both channels to 0.
        float volume = isSelected ? 1 : 0;
        mediaPlayer.setVolume(volume, volume);
    }

    private void handlePrepared(MediaPlayer mediaPlayer) {
        // The thumbnail stays hidden until setDefaultCover shows it again.
        binding.thumbnail.setVisibility(GONE);
        this.mediaPlayer = mediaPlayer;
        float volume = binding.playIcon.isSelected() ? 1 : 0;
        mediaPlayer.setVolume(volume, volume);

        if (preparedListener != null) {
            // The listener gets the same player instance that toggleVolume uses.
            preparedListener.onPrepared(mediaPlayer);
        }
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_detail_video_container, this, true);
        this.context = context;
        bindListeners();
    }

    public void stopVideo() {
        binding.videoView.stopPlayback();
        mediaPlayer = null;
    }

    public void playVideo() {
        binding.videoView.start();
    }

    public void setDefaultCover(String cover) {
        // Made visible again so a new cover covers the view until the next prepared callback.
        binding.thumbnail.setVisibility(VISIBLE);
        Glide.with(binding.thumbnail)
                .load(cover)
                .format(DecodeFormat.PREFER_RGB_565)
                .thumbnail(.33f)
                .into(binding.thumbnail);
    }

    public void setMediaplayerPrepareListener(MediaPlayer.OnPreparedListener listener) {
        // Read only in handlePrepared, so it must be set before the video is prepared to be
        // called; a later call replaces the earlier listener.
        this.preparedListener = listener;
    }

    public void setVideoUri(String pathUri) {
        binding.videoView.setVideoURI(Uri.parse(pathUri));
    }
}
