package app.clean.album.cache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.pridelor.libalbum.bean.AlbumImage;

import java.util.ArrayList;
import java.util.List;

import app.album.cache.PictureCacheCleaner;

/**
 * Loads the picture cache for the cache cleaner: PictureCacheCleaner scans external storage with
 * four workers; when the last of them has finished, the hidden image files it found (the ones with
 * an image extension that the media store does not list) are handed to the callback on the main
 * thread. A cancelled task delivers nothing.
 */
public class CacheLoadTask {
    private static final int WORKERS = 4;

    private final Context context;
    private LoadCallback callback;
    private volatile boolean cancelled;
    private int finishedWorkers;

    public CacheLoadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public void load() {
        if (callback != null) {
            callback.onStart();
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onPermissionDenied();
            }
            return;
        }
        final PictureCacheCleaner cleaner = new PictureCacheCleaner.Builder().build();
        cleaner.setListener(new PictureCacheCleaner.ScanFinishListener() {
            @Override
            public void onFinish() {
                finishedWorkers++;
                if (finishedWorkers < WORKERS || cancelled || callback == null) {
                    return;
                }
                callback.onSuccess(new ArrayList<>(cleaner.getCacheImages()));
            }
        });
        cleaner.startLoad(context);
    }

    public interface LoadCallback {
        void onStart();

        void onPermissionDenied();

        void onSuccess(List<AlbumImage> result);
    }
}
