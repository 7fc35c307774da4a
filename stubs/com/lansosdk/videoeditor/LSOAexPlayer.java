/* Stand-in for the LanSong SDK's AE player view: a plain view; everything it renders or exports sits behind the SDK licence, which is refused, so it reports the licence error instead. */
package com.lansosdk.videoeditor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lansosdk.box.LSOAexModule;
import com.lansosdk.box.OnAddPathListener;
import com.lansosdk.box.OnAexImageSelectedListener;
import com.lansosdk.box.OnLSOAexImageChangedListener;
import com.lansosdk.box.OnPrepareListener;

public class LSOAexPlayer extends FrameLayout {
    /** The SDK's error code for a missing or invalid licence. */
    public static final int ERROR_LICENSE = -1;

    public interface OnLanSongSDKErrorListener {
        void onLanSongSDKError(int code);
    }

    public interface OnLanSongSDKExportProgressListener {
        void onLanSongSDKExportProgress(long ptsUs, int percent);
    }

    public interface OnLanSongSDKExportCompletedListener {
        void onLanSongSDKExportCompleted(String dstPath);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LSOAexModule module;
    private OnLanSongSDKErrorListener errorListener;
    private boolean running;
    private boolean playing;
    private boolean looping;

    public LSOAexPlayer(Context context) {
        super(context);
    }

    public LSOAexPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreateAsync(LSOAexModule module, Runnable onCreated) {
        this.module = module;
        handler.post(onCreated);
    }

    public void onResumeAsync(Runnable onResumed) {
        handler.post(onResumed);
    }

    public void addAeModule(LSOAexModule module) {
        this.module = module;
    }

    /**
     * The listener is ignored in this stub, so a tapped image slot never reaches the app, unlike
     * the SDK's player.
     */
    public void setOnAexImageSelectedListener(OnAexImageSelectedListener listener) {
    }

    public void setOnAexImageChangedListener(OnLSOAexImageChangedListener listener) {
    }

    public void setOnLanSongSDKErrorListener(OnLanSongSDKErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * The progress and completion listeners are ignored in this stub, so startExport never yields
     * a file, whereas the SDK's player reports export progress and the finished path through them.
     */
    public void setOnLanSongSDKExportProgressListener(OnLanSongSDKExportProgressListener listener) {
    }

    public void setOnLanSongSDKExportCompletedListener(OnLanSongSDKExportCompletedListener listener) {
    }

    private boolean refuse() {
        if (LanSoEditor.isAuthorized()) {
            return false;
        }
        handler.post(() -> {
            if (errorListener != null) {
                errorListener.onLanSongSDKError(ERROR_LICENSE);
            }
        });
        return true;
    }

    public void prepareAsync(OnPrepareListener listener) {
        final boolean ok = !refuse() && module != null;
        handler.post(() -> listener.onSuccess(ok));
    }

    public void setAudioPath(String path, OnAddPathListener listener) {
        final boolean ok = !refuse();
        handler.post(() -> listener.onSuccess(path, ok));
    }

    public void start() {
        if (!refuse()) {
            running = true;
            playing = true;
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        playing = false;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void startExport() {
        refuse();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLayoutValid() {
        return module != null && getWidth() > 0 && getHeight() > 0;
    }

    public void onPause() {
        playing = false;
    }

    public void onDestroy() {
        running = false;
        playing = false;
        module = null;
    }
}
