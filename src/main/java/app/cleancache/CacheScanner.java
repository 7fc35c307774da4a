package app.cleancache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.pridelor.libalbum.bean.AlbumImage;

import java.util.ArrayList;
import java.util.List;

import app.album.cache.PictureCacheCleaner;

/**
 * Loads the garbage images for the garbage cleaner: PictureCacheCleaner scans external storage with
 * four workers; when the last of them has finished, the image files without an extension that it
 * found are handed to the callback on the main thread. A released scanner delivers nothing.
 */
public class CacheScanner {
    private static final int WORKERS = 4;

    private final Context context;
    private CacheCallback callback;
    private volatile boolean released;
    private int finishedWorkers;

    public CacheScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(CacheCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (callback != null) {
            callback.onStart();
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        final PictureCacheCleaner cleaner = new PictureCacheCleaner.Builder().build();
        cleaner.setListener(new PictureCacheCleaner.ScanFinishListener() {
            @Override
            public void onFinish() {
                finishedWorkers++;
                if (finishedWorkers < WORKERS || released || callback == null) {
                    return;
                }
                callback.onSuccess(new ArrayList<>(cleaner.getScannedImages()));
            }
        });
        cleaner.startLoad(context);
    }

    public void release() {
        released = true;
        callback = null;
    }

    public interface CacheCallback {
        void onStart();

        void onSuccess(List<AlbumImage> list);

        void onError();
    }
}
