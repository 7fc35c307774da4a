/* Replacement for the VideoPlayerManager library's MediaPlayerWrapper: the listener of the player's state on the main thread. */
package com.pridelor.libbase.volokh.danylo.video_player_manager.ui;

public class MediaPlayerWrapper {
    public interface MainThreadMediaPlayerListener {
        void onVideoSizeChangedMainThread(int width, int height);

        void onVideoPreparedMainThread();

        void onVideoCompletionMainThread();

        void onErrorMainThread(int what);

        void onBufferingUpdateMainThread(int bufferedPosition, int duration);

        void onVideoStoppedMainThread();
    }
}
