/* Replacement for the PhotoMovie library's PhotoMoviePlayer: keeps the movie, music and looping state and runs the movie's clock on the main thread (the GL preview itself can't be drawn here). */
package com.hw.photomovie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hw.photomovie.player.StateCallback;

public class PhotoMoviePlayer {
    public interface PrepareListener {
        void onPrepareError(PhotoMoviePlayer player);

        void onCompletion(PhotoMoviePlayer player, int width, int height);

        void onProgress(PhotoMoviePlayer player, float progress);
    }

    private static final long TICK_MS = 100;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TemplateVideoSource videoSource;
    private PhotoMovie movie;
    private String audioPath;
    private boolean looping;
    private boolean playing;
    private boolean released;
    private long startedAt;
    private long position;
    private StateCallback stateListener;
    private PrepareListener prepareListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || movie == null) {
                return;
            }
            long duration = movie.getDuration();
            position = SystemClock.uptimeMillis() - startedAt;
            if (duration > 0 && position >= duration) {
                if (looping) {
                    startedAt = SystemClock.uptimeMillis();
                    position = 0;
                } else {
                    playing = false;
                    if (stateListener != null) {
                        stateListener.onFinish();
                    }
                    if (prepareListener != null) {
                        prepareListener.onCompletion(PhotoMoviePlayer.this, 0, 0);
                    }
                    return;
                }
            }
            if (stateListener != null) {
                stateListener.onProgress((int) position);
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public PhotoMoviePlayer(Context context) {
        this.context = context;
    }

    /**
     * The source is only kept: its template video is never decoded or drawn by this player.
     */
    public void setVideoSource(TemplateVideoSource videoSource) {
        this.videoSource = videoSource;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setStateListener(StateCallback stateListener) {
        this.stateListener = stateListener;
    }

    public void setPrepareListener(PrepareListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    /**
     * The path is only kept, so no sound plays here, unlike the library's player, which plays the
     * music along with the movie.
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setMovieSequence(PhotoMovie movie) {
        this.movie = movie;
        position = 0;
    }

    public PhotoMovie getMovieSequence() {
        return movie;
    }

    public boolean isReady() {
        return movie != null && !released;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Nothing is loaded. A set movie reports full progress at once and a missing one reports an
     * error, both on the calling thread, where the library loads the photos first.
     */
    public void prepare() {
        released = false;
        if (prepareListener != null) {
            if (movie == null) {
                prepareListener.onPrepareError(this);
            } else {
                prepareListener.onProgress(this, 1f);
            }
        }
    }

    public void play() {
        if (movie == null || released || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis() - position;
        if (stateListener != null) {
            stateListener.onStart();
        }
        handler.post(tick);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (stateListener != null) {
            stateListener.onPause();
        }
    }

    public void release() {
        playing = false;
        released = true;
        handler.removeCallbacks(tick);
        if (stateListener != null) {
            stateListener.onRelease();
        }
    }
}
