/* Replacement for the PhotoMovie player's movie listener: playback started, paused, its position, the end, the release. */
package com.hw.photomovie.player;

public interface StateCallback {
    void onStart();

    void onPause();

    void onProgress(int position);

    void onFinish();

    void onRelease();
}
