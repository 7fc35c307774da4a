/*
 * Finds image files on external storage that MediaStore does not already list. scan stores the
 * application context and runs doScan on the executor. doScan loads MediaStore's image paths, then
 * walks the storage root recursively, skipping directories whose path contains tencent or dcim. It
 * sorts image files that MediaStore does not list into images or otherImages. Listener callbacks
 * go through the main executor, so onStart, onFinish and onDenied run on the main thread. Because
 * scanning stays true after a walk succeeds, later scans only repeat onFinish rather than walking
 * again, until resetScan clears the flags.
 */
package app.album;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pridelor.libalbum.bean.AlbumImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.album.cache.filter.FileTypeDetector;

public class ImageScanner {
    private static final String TAG = "Rp";

    private final ExecutorService executor;
    private final AtomicBoolean scanning = new AtomicBoolean(false);
    private final AtomicBoolean scanFinished = new AtomicBoolean(false);
    /**
     * Copy-on-write lists let the UI read the results while the worker thread is still adding to
     * them.
     */
    private final CopyOnWriteArrayList<AlbumImage> images = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AlbumImage> otherImages = new CopyOnWriteArrayList<>();
    private ScanListener listener;
    private Context context;
    /**
     * Filled on the worker thread in doScan; addFile checks it to skip files that MediaStore
     * already indexed.
     */
    private final List<String> scannedPaths = new ArrayList<>();

    public ImageScanner(ExecutorService executor) {
        this.executor = executor;
    }

    private void doScan(@NonNull Context context) {
        postStart();
        // postStart runs before the permission check, so onStart fires even when the scan is then
        // denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (scanning.compareAndSet(false, true)) {
                images.clear();
                otherImages.clear();
                scannedPaths.clear();
                scannedPaths.addAll(queryImagePaths(context));
                scanExternalStorage();
            } else {
                // While a walk is in progress scanFinished is false, so a second call during it
                // gets onStart but no onFinish.
                if (scanFinished.get()) {
                    postFinished();
                }
            }
        } else {
            resetScan();
        }
    }

    /**
     * Files directly under the root are checked too; an empty or unreadable root resets the scan
     * and reports onDenied.
     */
    private void scanExternalStorage() {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (TextUtils.isEmpty(rootPath)) {
            resetScan();
            return;
        }

        File rootDirectory = new File(rootPath);
        File[] files = rootDirectory.listFiles();
        if (files == null || files.length <= 0) {
            resetScan();
            return;
        }
        try {
            for (File file : files) {
                if (!file.isDirectory()) {
                    addFile(file);
                } else {
                    String absolutePath = file.getAbsolutePath();
                    String lowerCase = absolutePath.toLowerCase();
                    // The test is a substring match on the lowercase full path, so any directory
                    // whose path holds either word is skipped along with all its subdirectories.
                    if (!lowerCase.contains("tencent") && !lowerCase.contains("dcim")) {
                        scanDirectory(file);
                    }
                }
            }
            scanFinished.set(true);
            postFinished();
        } catch (Exception exception) {
            resetScan();
            exception.printStackTrace();
        }
    }

    /**
     * Exceptions here are not caught locally; they propagate to the catch in scanExternalStorage,
     * which resets the scan.
     */
    private void scanDirectory(@Nullable File parentFile) {
        if (parentFile == null) {
            return;
        }

        File[] files = parentFile.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        for (File file : files) {
            if (file == null) {
                continue;
            }

            if (!file.isDirectory()) {
                addFile(file);
            } else {
                String absolutePath = file.getAbsolutePath();
                String lowerCase = absolutePath.toLowerCase();
                if (!lowerCase.contains("tencent") && !lowerCase.contains("dcim")) {
                    scanDirectory(file);
                }
            }
        }
    }

    /**
     * Non-image names are ignored, as are paths MediaStore already lists. Of the remaining images,
     * hidden files and names without an extension go to otherImages and the rest go to images.
     */
    private void addFile(File file) {
        String absolutePath = file.getAbsolutePath();
        if (FileTypeDetector.isImageFileName(absolutePath)) {
            if (scannedPaths.contains(absolutePath)) {
                return;
            }
            if (!FileTypeDetector.isHiddenFile(file) && !FileTypeDetector.hasNoExtension(absolutePath)) {
                images.add(createAlbumImage(file));
            } else {
                otherImages.add(createAlbumImage(file));
            }
        }
    }

    @NonNull
    private AlbumImage createAlbumImage(File file) {
        AlbumImage albumImage = new AlbumImage();
        albumImage.setPath(file.getAbsolutePath());
        albumImage.setLength(file.length());
        albumImage.setDate(new Date(file.lastModified()));
        albumImage.setDateLong(file.lastModified());
        albumImage.setName(file.getName());
        return albumImage;
    }

    /**
     * Uses the context field set in scan, so scan must run before any of these posts.
     */
    private void postStart() {
        ContextCompat.getMainExecutor(context).execute(this::notifyStart);
    }

    private void postFinished() {
        ContextCompat.getMainExecutor(context).execute(this::notifyFinished);
    }

    /**
     * Clearing both flags lets the next scan walk storage again; onDenied is then posted.
     */
    private void resetScan() {
        scanning.set(false);
        scanFinished.set(false);
        ContextCompat.getMainExecutor(context).execute(this::notifyDenied);
    }

    private void notifyFinished() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    private void notifyDenied() {
        if (listener != null) {
            listener.onDenied();
        }
    }

    // 通过图片游标获取图片路径
    private List<String> queryImagePaths(@NonNull Context context) {
        List<String> imagePaths = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                // Newest images come first by modification date; the order does not affect the
                // contains checks in addFile.
                String order = MediaStore.Images.Media.DATE_MODIFIED + " desc";
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, order);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        do {
                            imagePaths.add(cursor.getString(index));
                        } while (cursor.moveToNext());
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without permission the scan is reset, and an empty list is returned.
            resetScan();
        }
        Log.d(TAG, "ImageScanner---getPicPathListByCursor --365--" + imagePaths.size());
        return imagePaths;
    }

    public List<AlbumImage> getImages() {
        return images;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public List<AlbumImage> getOtherImages() {
        return otherImages;
    }

    /**
     * The application context is stored for the main-thread posts, while doScan receives the
     * caller's context for the permission and MediaStore calls.
     */
    public void scan(@NonNull Context context) {
        this.context = context.getApplicationContext();
        executor.execute(() -> doScan(context));
    }

    public static final class Builder {
        private ExecutorService executor;

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        /**
         * With no executor set, a pool is made with 10 core threads, a maximum of ten times the
         * processor count, a 5 second keep-alive and a queue of 1000 tasks.
         */
        public ImageScanner build() {
            if (executor == null) {
                ThreadFactory threadFactory = new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull Runnable runnable) {
                        return new Thread(runnable, "");
                    }
                };
                executor = new ThreadPoolExecutor(
                        10,
                        Runtime.getRuntime().availableProcessors() * 10,
                        5L,
                        TimeUnit.SECONDS,
                        new ArrayBlockingQueue<>(1000),
                        threadFactory);
            }
            return new ImageScanner(executor);
        }
    }
}
