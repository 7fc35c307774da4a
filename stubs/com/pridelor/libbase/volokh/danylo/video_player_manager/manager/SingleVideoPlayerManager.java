/* Replacement for the VideoPlayerManager library's SingleVideoPlayerManager: one player view plays at a time; starting another stops the current one. */
package com.pridelor.libbase.volokh.danylo.video_player_manager.manager;

import com.pridelor.libbase.volokh.danylo.video_player_manager.meta.MetaData;
import com.pridelor.libbase.volokh.danylo.video_player_manager.ui.VideoPlayerView;

/**
 * In this stub each call acts on the player at once, on the calling thread. The library's manager
 * instead posts its playback steps as messages to its own handler thread.
 */
public class SingleVideoPlayerManager implements VideoPlayerManager<MetaData> {
    private final PlayerItemChangeListener playerItemChangeListener;
    private VideoPlayerView currentPlayer;
    private MetaData currentItemMetaData;

    public SingleVideoPlayerManager(PlayerItemChangeListener playerItemChangeListener) {
        this.playerItemChangeListener = playerItemChangeListener;
    }

    @Override
    public void playNewVideo(MetaData currentItemMetaData, VideoPlayerView videoPlayerView, String videoUrl) {
        if (currentPlayer == videoPlayerView && videoPlayerView.isPlaying() && videoUrl != null
                && videoUrl.equals(videoPlayerView.getVideoUrl())) {
            return;
        }
        stopAnyPlayback();
        currentPlayer = videoPlayerView;
        this.currentItemMetaData = currentItemMetaData;
        playerItemChangeListener.onPlayerItemChanged(currentItemMetaData);
        videoPlayerView.setDataSource(videoUrl);
        videoPlayerView.start();
    }

    @Override
    public void stopAnyPlayback() {
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
    }

    @Override
    public void resetMediaPlayer() {
        if (currentPlayer != null) {
            currentPlayer.reset();
            currentPlayer = null;
            currentItemMetaData = null;
        }
    }

    public MetaData getCurrentItemMetaData() {
        return currentItemMetaData;
    }
}
