/*
 * Plays a video in a VideoView behind a Glide-loaded cover image, with a tap target that switches
 * the sound on and off. initView inflates the layout and installs the listeners. When the
 * VideoView reports it is prepared, onVideoPrepared hides the cover, keeps the MediaPlayer for
 * later volume changes, and then forwards the event to any listener set through
 * setMediaplayerPrepareListener. Callers set the cover and URI, then drive playback with start and
 * stop; setDefaultCover shows the cover again until the next prepare.
 */
package com.pridelor.poster.ui.view.detailcontainer;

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
import com.pridelor.poster.R;
import com.pridelor.poster.databinding.PosterLayoutDetailVideoContainerBinding;

/**
 * A container for displaying and controlling video playback with a cover image and audio toggle.
 */
public class DetailVideoContainer extends FrameLayout {

    private Context context;
    private PosterLayoutDetailVideoContainerBinding binding;
    /**
     * Optional outside callback; it may stay null, which onVideoPrepared checks before forwarding.
     */
    private MediaPlayer.OnPreparedListener preparedListener;
    /**
     * Null until the first prepare callback, so volume taps made before then do nothing.
     */
    private MediaPlayer mediaPlayer;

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

    /**
     * Configures listeners for video playback events and user interactions.
     * Sets initial audio toggle state and handles video preparation and clicks.
     */
    private void setupListeners() {
        // Initialize audio toggle as enabled
        binding.backgroundView.setSelected(true);

        // Handle video preparation to hide cover and notify listener
        binding.videoView.setOnPreparedListener(mediaPlayer -> this.onVideoPrepared(mediaPlayer));

        // Toggle audio mute on background clicked
        binding.backgroundView.setOnClickListener(unused -> toggleVolume(unused));
    }

    /**
     * Toggles the video's volume between mute and unmute states.
     *
     * @param view The audio toggle button view
     */
    private void toggleVolume(View view) {
        // With no prepared player there is no volume to set, and the selected state is left
        // unchanged so it keeps matching the sound.
        if (mediaPlayer == null) {
            return;
        }

        // Invert the selected state
        boolean isCurrentlySelected = binding.backgroundView.isSelected();
        // Selected means sound on. A tap while selected clears it and sets volume 0, and a tap
        // while cleared selects it and sets volume 1 on both channels.
        binding.backgroundView.setSelected(!isCurrentlySelected);

        // Set volume: 0.0 (mute) or 1.0 (unmute)
        float volume = isCurrentlySelected ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Handles video preparation, hiding the cover image and notifying external listeners.
     *
     * @param mp The MediaPlayer instance
     */
    private void onVideoPrepared(MediaPlayer mp) {
        // The cover is hidden and the player stored before the outside listener runs, so that
        // listener already sees the video uncovered and the volume toggle working.
        binding.coverView.setVisibility(View.GONE);
        mediaPlayer = mp;
        float volume = binding.backgroundView.isSelected() ? 1f : 0f;
        mp.setVolume(volume, volume);

        // Notify external listener if set
        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
    }

    /**
     * Inflates and initializes the view with data binding, setting content view and listeners.
     *
     * @param context The context used for inflation
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflate layout through data binding and attach to this FrameLayout
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.poster_layout_detail_video_container, this, true);

        this.context = context;
        setupListeners();
    }

    /**
     * Stops video playback.
     */
    public void stop() {
        binding.videoView.stopPlayback();
        // stopPlayback releases the player, so drop it until the next prepare callback.
        mediaPlayer = null;
    }

    /**
     * Starts video playback.
     */
    public void start() {
        binding.videoView.start();
    }

    /**
     * Sets a default cover image to display before video playback.
     *
     * @param imageUrl The URL of the cover image
     */
    public void setDefaultCover(String imageUrl) {
        // Showing the cover again lets it hide the video until the next prepare callback removes
        // it.
        binding.coverView.setVisibility(View.VISIBLE);
        // RGB_565 stores two bytes per pixel instead of four, trading colour depth and
        // transparency for memory.
        Glide.with(binding.coverView)
                .load(imageUrl)
                .format(DecodeFormat.PREFER_RGB_565)
                .thumbnail(0.33f) // Show a 1/3 scaled thumbnail first
                .into(binding.coverView);
    }

    /**
     * Sets an external listener for video preparation events.
     *
     * @param listener The OnPreparedListener for the MediaPlayer
     */
    public void setMediaplayerPrepareListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    /**
     * Sets the video URI for playback.
     *
     * @param videoUri The URI string of the video
     */
    public void setVideoUri(String videoUri) {
        binding.videoView.setVideoURI(Uri.parse(videoUri));
    }
}
