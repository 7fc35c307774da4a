/*
 * Wraps an ExoPlayer for one media URI and ties its life to an activity or fragment lifecycle. The
 * player is built only in onCreate, so until the observer is added to a lifecycle, every control
 * method does nothing or returns 0. onPause and onStop stop playback, and onDestroy releases the
 * player. A PlayerListener, if set, hears when the player becomes ready and when playback ends.
 */
package com.pridelor.libbase.videoedit.media;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pridelor.libbase.videoedit.R;

public class AudioPlayer implements DefaultLifecycleObserver {



    private Context context;

    private static final String TAG = "AudioPlayer";
    private SimpleExoPlayer player;
    private String mediaUri;
    private PlayerListener listener;
    /**
     * Never assigned here, so it stays false and initPlayer does not start playback; start or
     * resume is needed.
     */
    private boolean playWhenReady;

    public AudioPlayer(String mediaUri) {

        this.mediaUri = mediaUri;

    }

    /**
     * Walks the cause chain of a source error looking for a BehindLiveWindowException; errors of
     * any other type give false.
     */
    private static boolean isBehindLiveWindowError(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    public static PlayerListener getListener(AudioPlayer audioPlayer) {
        return audioPlayer.listener;
    }

    /**
     * Nulling the field makes every later control call a no-op instead of touching a released
     * player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void initPlayer(Context context, String mediaUri) {

        player = new SimpleExoPlayer.Builder(context)
                .build();
        MediaSource mediaSource = buildMediaSource(context, mediaUri);
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(playWhenReady);

        // The listener field is read anew on each state change, so setListener may be called
        // before or after the player is built.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Player.Listener.super.onPlaybackStateChanged(playbackState);
                if (playbackState == Player.STATE_READY) {
                    AudioPlayer.getPlayer(AudioPlayer.this).getPlayWhenReady();
                    if (AudioPlayer.getListener(AudioPlayer.this) != null) {
                        AudioPlayer.getListener(AudioPlayer.this).onReady();
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    if (AudioPlayer.getListener(AudioPlayer.this) != null) {
                        AudioPlayer.getListener(AudioPlayer.this).onEnd();
                    }
                }
            }
        });


    }

    public static SimpleExoPlayer getPlayer(AudioPlayer audioPlayer) {
        return audioPlayer.player;
    }

    /**
     * Uses a progressive source for a single file or stream URI, with a user agent built from the
     * app_name string.
     */
    private MediaSource buildMediaSource(Context context, String uri) {
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getResources().getString(R.string.app_name)));

        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem);
        return mediaSource;
    }



    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public float getVolume() {
        return player != null ? player.getVolume() : 0.0f;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0L;
    }

    /**
     * An idle player, for example one that was stopped, is prepared again, and an ended one is
     * rewound to 0; playback is then requested in every case.
     */
    public void start() {
        if (player != null) {
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekTo(0);
            }
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

        if (owner instanceof AppCompatActivity) {
            // The context comes from the owner. For any other owner type it keeps its previous
            // value, which is null on the first call.
            context = (AppCompatActivity) owner;
        } else if (owner instanceof Fragment) {
            context = ((Fragment) owner).getContext();
        }
        initPlayer(context, mediaUri

        );
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // stop leaves the player idle, so a later start prepares it again.
        stop();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        stop();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        releasePlayer();
    }

    /**
     * Replaces the source with a clipped item of the same URI, with both bounds in milliseconds.
     * It uses player directly, so it must be called after onCreate and before onDestroy.
     */
    public void setClipRange(long start, long end) {
        MediaItem mediaItem = new MediaItem.Builder().
                setClipStartPositionMs(start).setClipEndPositionMs(end).setUri(mediaUri).build();
        player.setMediaItem(mediaItem);
        player.prepare();
    }

    public void resume() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public int getVideoWidth() {
        return player != null && player.getVideoFormat() != null ? player.getVideoFormat().width : 0;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public int getVideoHeight() {
        return player != null && player.getVideoFormat() != null ? player.getVideoFormat().height : 0;
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public interface PlayerListener {
        void onReady();

        void onEnd();
    }

    public void seekTo(long l) {
        if (player != null) {
            player.seekTo(l);
        }
    }
}
