/*
 * Callback for FFmpeg jobs: progress, cancellation, finish and failure.
 */
package com.pridelor.libbase.videoedit.ffmpeg;

public interface FFmpegCallback {
    void onProgress(int progress);

    void onCancel();

    void onFinish();

    void onFailure();
}
