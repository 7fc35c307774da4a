/*
 * Finds screenshot images by walking a fixed set of folders under external storage on a background
 * thread, then hands the paths back on the main thread. startScan checks the read-storage
 * permission and then submits scan to a thread pool. scan clears the shared result list, recurses
 * through each folder that exists, and posts the sorted list to the listener. Every callback goes
 * through the context's main executor, and the listener is read only when a callback runs. The
 * start and success callbacks are dropped once cancel has been called, while the permission
 * callback is not.
 */
package app.album.core.screenshot;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.pridelor.libalbum.bean.AlbumImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.album.cache.filter.FileTypeDetector;

public class ScreenshotScanner {
    private static final String TAG = "pCCypp3";

    /**
     * 回调监听
     */
    private ScanListener listener;
    /**
     * A cached pool gives each startScan call its own thread; scan is synchronized, so overlapping
     * scans take turns writing to scannedImages.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Set by cancel and never reset; it keeps callbacks from reaching the listener but does not
     * stop a directory walk already in progress.
     */
    private boolean cancelled;

    /**
     * onFinish is used only when the read-storage permission is missing; a completed scan reports
     * through onSuccess.
     */
    public interface ScanListener {
        /**
         * 开始
         */
        void onStart();

        /**
         * 成功，返回数据
         *
         * @param list 数据集合
         */
        void onSuccess(List<AlbumImage> list);

        /**
         * 无读取存储权限时回调
         */
        void onFinish();
    }

    private final Context context;
    /**
     * One list is reused by every scan, and a copy of it is handed to onSuccess and sorted
     * in place.
     */
    private final List<AlbumImage> scannedImages = new ArrayList<>();

    public ScreenshotScanner(Context context) {
        this.context = context;
    }

    private synchronized void scan() {
        clearResults();
        String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        // onStart is posted once per folder that exists, so two found folders give two onStart
        // calls; if none exist it is never posted, but onSuccess still receives an empty list.
        for (String screenshotDir : getScreenshotDirs()) {
            String screenshotPath = externalStorageRoot + File.separator + screenshotDir;
            File showDir = new File(screenshotPath);
            if (showDir.isDirectory() && hasExactName(showDir)) {
                Log.d(TAG, "开始扫描截图");
                notifyScanStart();
                scanDirectory(showDir);
                Log.d(TAG, "扫描截图结束：" + scannedImages);
            }
        }
        deliverResults(new ArrayList<>(scannedImages));
    }

    private boolean hasExactName(File dir) {
        File parent = dir.getParentFile();
        String[] names = parent == null ? null : parent.list();
        return names == null || Arrays.asList(names).contains(dir.getName());
    }

    private void clearResults() {
        scannedImages.clear();
    }

    private void scanDirectory(File file) {
        // 空指针处理
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            // 先处理文件，再递归子目录
            ArrayList<File> directories = new ArrayList<>();
            for (File f : files) {
                if (f.isDirectory()) {
                    directories.add(f);
                } else {
                    scanDirectory(f);
                }
            }
            for (File dir : directories) {
                scanDirectory(dir);
            }
        } else if (FileTypeDetector.isImageFileName(file.getName())) {
            AlbumImage item = new AlbumImage();
            item.setPath(file.getAbsolutePath());
            item.setDateLong(file.lastModified());
            scannedImages.add(item);
        }
    }

    private void deliverResults(final List<AlbumImage> images) {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {

                if (listener != null && !isCancelled(ScreenshotScanner.this)) {
                    // Sorts newest first: the arguments to Long.compare are swapped, so an item
                    // with dateLong 200 comes before one with 100.
                    Collections.sort(images, (o1, o2) -> {
                        long dateLong1 = o1.getDateLong();
                        long dateLong2 = o2.getDateLong();

                        return Long.compare(dateLong2, dateLong1);
                    });
                    listener.onSuccess(images);
                }
            }
        });
    }

    private void notifyScanStart() {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !isCancelled(ScreenshotScanner.this)) {
                    listener.onStart();
                }
            }
        });
    }

    private void notifyPermissionDenied() {
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the other callbacks, this one does not check cancelled.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    public void startScan() {
        // Without the permission, nothing is scanned and only onFinish is posted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            notifyPermissionDenied();
            return;
        }
        executor.submit(() -> scan());
    }

    public void cancel() {
        cancelled = true;
    }

    private boolean isCancelled(ScreenshotScanner scanner) {
        return scanner.cancelled;
    }

    public int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width comes from display metrics, which can leave out system decoration, while
        // getScreenHeight uses getRealSize of the full display, so the two may measure different
        // areas.
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Returns a fresh list on each call; the entries are paths relative to the external storage
     * root, which scan joins with a separator.
     */
    public List<String> getScreenshotDirs() {
        List<String> adsPaths = new ArrayList<>();
        adsPaths.add("Pictures/Screenshots");
        adsPaths.add("DCIM/Screenshots");
        adsPaths.add("Coolpad/Screenshots");
        adsPaths.add("截屏");
        adsPaths.add("Screenshot");
        adsPaths.add("Pictures/ScreenShots");
        return adsPaths;
    }

    public int getScreenHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.y;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }
}
