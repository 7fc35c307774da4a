/* Replacement for the VideoPlayerManager library's VideoPlayerManager: plays one video at a time in a list. */
package com.pridelor.libbase.volokh.danylo.video_player_manager.manager;

import com.pridelor.libbase.volokh.danylo.video_player_manager.meta.MetaData;
import com.pridelor.libbase.volokh.danylo.video_player_manager.ui.VideoPlayerView;

public interface VideoPlayerManager<T extends MetaData> {
    void playNewVideo(T currentItemMetaData, VideoPlayerView videoPlayerView, String videoUrl);

    void stopAnyPlayback();

    void resetMediaPlayer();
}
