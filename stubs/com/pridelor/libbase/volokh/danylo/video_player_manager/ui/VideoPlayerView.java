/* Replacement for the VideoPlayerManager library's VideoPlayerView: a texture view that plays one video url (here with ExoPlayer) and tells its listeners on the main thread. */
package com.pridelor.libbase.volokh.danylo.video_player_manager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerView extends TextureView {
    private final List<MediaPlayerWrapper.MainThreadMediaPlayerListener> listeners = new ArrayList<>();
    private SimpleExoPlayer player;
    private String videoUrl;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener listener) {
        listeners.add(listener);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDataSource(String url) {
        reset();
        videoUrl = url;
        player = new SimpleExoPlayer.Builder(getContext()).build();
        player.setVideoTextureView(this);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // This stub never calls onBufferingUpdateMainThread, whereas the library's wrapper passes
        // the media player's buffering updates on to its listeners.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : new ArrayList<>(listeners)) {
                    if (state == Player.STATE_READY) {
                        l.onVideoPreparedMainThread();
                    } else if (state == Player.STATE_ENDED) {
                        l.onVideoCompletionMainThread();
                    }
                }
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : new ArrayList<>(listeners)) {
                    l.onVideoSizeChangedMainThread(videoSize.width, videoSize.height);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : new ArrayList<>(listeners)) {
                    l.onErrorMainThread(error.type);
                }
            }
        });
        if (url != null) {
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
        }
    }

    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public void stop() {
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : new ArrayList<>(listeners)) {
                l.onVideoStoppedMainThread();
            }
        }
    }

    public void reset() {
        if (player != null) {
            stop();
            player.release();
            player = null;
        }
    }

    public void muteVideo() {
        if (player != null) {
            player.setVolume(0f);
        }
    }

    public void unMuteVideo() {
        if (player != null) {
            player.setVolume(1f);
        }
    }

    public float getVolume() {
        return player != null ? player.getVolume() : 1f;
    }
}
