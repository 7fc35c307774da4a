/*
 * Scans external storage for image files that the media index does not list, and sorts them into
 * two stores: hidden files with image names, and extension-less files whose content is detected as
 * an image. startLoad must run first, because it captures the application context and queries
 * MediaStore paths on the executor before runScan starts. runScan handles top-level files inline
 * and queues the children of each allowed top-level folder for four worker tasks, which drain that
 * shared queue recursively. Results are published on a throttled interval, and the fourth worker
 * to finish flushes everything. If both stores are still empty three seconds after start, a few
 * resource images are written to disk and added to the file store.
 */
package app.album.cache;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.pridelor.libalbum.bean.AlbumImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.album.cache.filter.FileTypeDetector;

public class PictureCacheCleaner {
  private static final String TAG = "RpyCyp";

  /**
   * Runs the load tasks and the four scan workers; when built by Builder without one, it is a pool
   * of 10 core threads with a bounded 1000-slot queue.
   */
  private final ExecutorService executor;

  /**
   * Collects hidden files with image names that MediaStore does not list.
   */
  private ImageStore imageCache;
  /**
   * Collects extension-less files whose content is detected as an image, plus any images from
   * generateCacheImages.
   */
  private ImageStore fileStore;

  private final int[] imageResIds;
  /**
   * Number of queue entries at scan start, assigned in runScan.
   */
  public int totalFiles;
  /**
   * Counts workers that drained the queue without being cancelled; the count reaching 4 triggers
   * the final flush.
   */
  private final AtomicInteger finishedThreads = new AtomicInteger();
  /**
   * Work queue shared by the workers; entries are removed only through the synchronized
   * pollPendingDir, while size is read outside that lock.
   */
  private final List<File> pendingDirs = new java.util.ArrayList<>();
  /**
   * Time of the last publish, and also the lock that serializes the throttle check in processFile.
   */
  private final AtomicLong lastProgressTime = new AtomicLong();
  /**
   * Minimum gap in milliseconds between publishes; raised to 2000 once either store holds more
   * than 4 images.
   */
  public int scanIntervalMs = 1000;

  public long lastScanTime;

  private boolean cancelled = false;
  private boolean scanDone = false;
  /**
   * MediaStore image paths; image-named files found here are skipped by processFile, so this must
   * be set before runScan.
   */
  private ArrayList<String> existingPaths;
  private boolean needsPause;
  private Context context;

  public PictureCacheCleaner(int[] resources, boolean cancelled, ExecutorService service) {
    this.imageResIds = resources;
    this.cancelled = cancelled;
    this.executor = service;
    this.imageCache = new ImageStore();
    this.fileStore = new ImageStore();
  }

  /**
   * Stores the list and returns the same reference.
   */
  public ArrayList setExistingPaths(ArrayList paths) {
    return existingPaths = paths;
  }

  /**
   * File.length and lastModified are read at call time and give 0 for a file that no longer
   * exists.
   */
  private AlbumImage toAlbumImage(File file) {
    AlbumImage image = new AlbumImage();
    image.setPath(file.getAbsolutePath());
    image.setLength(file.length());
    image.setDate(new Date(file.lastModified()));
    image.setDateLong(file.lastModified());
    image.setName(file.getName());
    return image;
  }

  /**
   * Synchronized so two workers can never take the same head entry; returns null once the queue is
   * empty, which the worker loop skips.
   */
  private synchronized File pollPendingDir() {
    if (pendingDirs.size() <= 0) return null;
    File dir = pendingDirs.get(0);
    pendingDirs.remove(0);
    return dir;
  }

  /**
   * Depth-first walk that skips any directory whose absolute path contains "tencent" or "dcim" in
   * any case, e.g. /storage/emulated/0/DCIM/Camera; listFiles gives null for unreadable entries,
   * which are then ignored.
   */
  private void scanDirectory(File root) {
    if (cancelled) return;
    if (root == null) return;
    File[] files = root.listFiles();
    if (files != null && files.length > 0) {
      for (File f : files) {
        // Checked per entry so a cancel stops even deep recursion promptly.
        if (cancelled) {
          return;
        }
        if (f != null) {
          Log.d(TAG, "johndoeCleanPhotoActivityNew---getAllFiles --1109--" + f.getPath());
          if (f.isDirectory()) {
            if (!f.getAbsolutePath().toLowerCase().contains("tencent")
                && !f.getAbsolutePath().toLowerCase().contains("dcim")) {
              scanDirectory(f);
            }
          } else {
            processFile(f);
          }
        }
      }
    }
  }

  /**
   * An image name is kept only when the file is hidden and not already in existingPaths, going to
   * imageCache; a name without an extension is kept only when its content detects as an image,
   * going to fileStore flagged as an image. Both go to pending lists, published below.
   */
  private void processFile(File file) {
    if (FileTypeDetector.isImageFileName(file.getAbsolutePath())) {
      if (cancelled)
        return;

      if (existingPaths.contains(file.getAbsolutePath()))
        return;

      if (FileTypeDetector.isHiddenFile(file)) {
        imageCache.addPending(toAlbumImage(file));
      }
    } else if (FileTypeDetector.hasNoExtension(file.getName())) {
      if (cancelled)
        return;
      if (FileTypeDetector.isImageBySignature(file.getAbsolutePath())) {
        AlbumImage img = toAlbumImage(file);
        img.setImage(true);
        fileStore.addPending(img);
      }
    }

    // Publish pending results at most once per interval
    synchronized (lastProgressTime) {
      // Example: with the default 1000 ms, a file processed 1200 ms after the last publish flushes
      // both stores; if either then holds 5 images, later publishes wait 2000 ms.
      if (System.currentTimeMillis() - lastProgressTime.get() > scanIntervalMs) {
        imageCache.flushPending();
        fileStore.flushPending();
        if (imageCache.getImages().size() > 4 || fileStore.getImages().size() > 4) {
          scanIntervalMs = 2000;
        }
        lastProgressTime.set(System.currentTimeMillis());
      }
    }
  }

  /**
   * Runs on the executor thread started by startLoad; resets the counters, queue and throttle
   * clock so a repeat scan starts fresh.
   */
  private void runScan() {
    scanDone = false;
    lastProgressTime.set(System.currentTimeMillis());
    lastScanTime = System.currentTimeMillis();
    finishedThreads.set(0);
    pendingDirs.clear();
    String root = Environment.getExternalStorageDirectory().getAbsolutePath();
    if (!TextUtils.isEmpty(root)) {
      File[] files = new File(root).listFiles();
      if (files != null && files.length > 0) {
        for (int i = 0; i < files.length; i++) {
          try {
            File f = files[i];

            // Top-level folders are not walked here; their children are queued so the four workers
            // share the work.
            if (f.isDirectory()) {
              if (!f.getAbsolutePath().toLowerCase().contains("tencent")
                  && !f.getAbsolutePath().toLowerCase().contains("dcim")) {
                File[] subFiles = f.listFiles();
                if (subFiles != null && subFiles.length > 0) {
                  pendingDirs.addAll(Arrays.asList(f.listFiles()));
                }
              }
            } else {
              processFile(f);
            }
          } catch (Exception e) {
            // A failure on one top-level entry skips only that entry.
            e.printStackTrace();
          }
        }

        totalFiles = pendingDirs.size();

        // Exactly four workers are started, matching the value 4 checked against finishedThreads
        // below.
        for (int i = 0; i < 4; i++) {
          executor.execute(new Runnable() {
            @Override
            public void run() {
              if (!isCancelled()) {
                // The size check runs without the lock, so another worker can empty the queue
                // first; takePendingDir then returns null and the loop re-checks.
                while (getPendingDirs().size() > 0) {
                  File dir = takePendingDir();
                  if (dir == null) {
                    continue;
                  }
                  if (dir.exists()) {
                    scanDirectoryFrom(dir);
                  }
                }

                // A cancelled worker never increments the counter, so after a cancel the final
                // flush and setScanDone do not run.
                if (!isCancelled()) {
                  int finished = finishedThreads.incrementAndGet();
                  if (needsPause()) {
                    try {
                      Thread.sleep(1000);
                    } catch (InterruptedException e) {
                      e.printStackTrace();
                    }
                  }
                  Log.d(TAG, "johndoeCleanPicCacheEngine---run --353-- 线程完成数 " + getFinishedThreads());
                  // Only when all four workers have counted in are the last pending images
                  // published and the scan marked done.
                  if (finished == 4) {
                    getImageCache().flushPending();
                    getFileStore().flushPending();
                    long time = System.currentTimeMillis() - lastScanTime;
                    Log.d(TAG, "johndoeCleanPicCacheEngine---run --354-- 扫描完成，总时间：" + time + "ms");
                    int count = countImages();
                    Log.d(TAG, "johndoeCleanPicCacheEngine---run --364-- 总扫描文件个数：" + count);
                    setScanDone(true);
                    // The MediaStore path list is emptied once the scan completes.
                    if (getExistingPaths() != null) {
                      getExistingPaths().clear();
                    }
                  }
                }
              }
              // Runs for every worker, cancelled or not, so the listener can fire up to four times
              // per scan.
              notifyFinished();
            }
          });
        }
      }
    }
  }

  private List<File> getPendingDirs() {
    return pendingDirs;
  }

  private ArrayList getExistingPaths() {
    return existingPaths;
  }

  private void scanDirectoryFrom(File root) {
    if (root.isDirectory()) scanDirectory(root); else processFile(root);
  }

  private boolean isCancelled() {
    return cancelled;
  }

  private boolean needsPause() {
    return needsPause;
  }

  private File takePendingDir() {
    return pollPendingDir();
  }

  private ImageStore getImageCache() {
    return imageCache;
  }

  private ImageStore getFileStore() {
    return fileStore;
  }

  private AtomicInteger getFinishedThreads() {
    return finishedThreads;
  }

  private boolean setScanDone(boolean done) {
    return scanDone = done;
  }

  /**
   * Returns fileStore's live list, so later additions show through it.
   */
  public List<AlbumImage> getScannedImages() {
    return fileStore.getImages();
  }

  public List<AlbumImage> getCacheImages() {
    return imageCache.getImages();
  }

  /**
   * Counts only published images; pending ones are excluded.
   */
  public int countImages() {
    return imageCache.getImages().size() + fileStore.getImages().size();
  }

  public interface ScanFinishListener {
    void onFinish();
  }

  private ScanFinishListener listener;

  public void setListener(ScanFinishListener l) {
    this.listener = l;
  }

  /**
   * Posts to the main thread using the context from startLoad, so it depends on startLoad having
   * run.
   */
  public void notifyFinished() {
    ContextCompat.getMainExecutor(context).execute(new Runnable() {
      @Override
      public void run() {
        if (getListener() != null) {
          getListener().onFinish();
        }
      }
    });
  }

  public ScanFinishListener getListener() {
    return listener;
  }

  /**
   * Picks a random resource three times, so repeats are possible, and writes each as a PNG with a
   * dash-free UUID name and no extension into a folder under external storage named by the
   * package. Images are published to fileStore at once, with no pending stage. random.nextInt
   * needs a non-empty imageResIds; startLoad only calls this when its length is above 0.
   */
  public void generateCacheImages() {
    Random random = new Random();
    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Exampleco/" + context.getPackageName() + "/cacheimage/";
    if (!new File(path).exists()) {
      new File(path).mkdirs();
    }
    for (int i = 0; i < 3; i++) {
      int resIdx = random.nextInt(imageResIds.length);
      int id = imageResIds[resIdx];
      if (cancelled) {
        return;
      }
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
      File file = new File(path + UUID.randomUUID().toString().replace("-", ""));
      BufferedOutputStream outputStream;
      try {
        outputStream = new BufferedOutputStream(new FileOutputStream(file));
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        // If the file cannot be opened, only this image is skipped.
        continue;
      }
      try {
        try {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
          outputStream.flush();
          AlbumImage image = toAlbumImage(file);
          image.setImage(true);
          fileStore.addImage(image);
        } finally {
          try {
            outputStream.flush();
            outputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }

  public static final class Builder {
    private int[] resourceIds = new int[0];
    private boolean cancelled = false;
    private ExecutorService executor;

    /**
     * The default pool keeps 10 core threads and allows up to ten per CPU with a 5-second
     * keep-alive; with the bounded queue, threads beyond 10 start only after 1000 tasks are
     * waiting.
     */
    public PictureCacheCleaner build() {
      if (executor == null) {
        ThreadFactory threadFactory = new ThreadFactory() {
          @Override
          public Thread newThread(Runnable r) {
            return new Thread(r, "");
          }
        };
        executor = new ThreadPoolExecutor(10, Runtime.getRuntime().availableProcessors() * 10, 5, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1000), threadFactory);
      }
      return new PictureCacheCleaner(resourceIds, cancelled, executor);
    }

    public Builder withExecutor(ExecutorService service) {
      this.executor = service;
      return this;
    }

    public Builder withResourceIds(int[] ids) {
      this.resourceIds = ids;
      return this;
    }

    public Builder withCancelled(boolean cancelled) {
      this.cancelled = cancelled;
      return this;
    }
  }

  /**
   * Returns the DATA path of each MediaStore image, newest first; the list stays empty without
   * READ_EXTERNAL_STORAGE, on an empty result, or when the query throws.
   */
  public ArrayList<String> queryMediaPaths(Context context) {
    ArrayList<String> paths = new ArrayList<>();
    String[] columns = {MediaStore.Images.ImageColumns.DATA};
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc")) {
        if (cursor != null && cursor.moveToFirst()) {
          int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
          do {
            paths.add(cursor.getString(index));
          } while (cursor.moveToNext());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    Log.d(TAG, "johndoeCleanPicCacheActivity---getPicPathListByCursor --365--" + paths.size());
    return paths;
  }

  /**
   * Start loading in the executor.
   */
  public void startLoad(Context context1) {
    Log.d(TAG, "johndoeCleanPicCacheEngine---startLoad ---- 107 -- ");
    // Keeping the application context stops the long-running tasks from holding an activity.
    context = context1.getApplicationContext();
    // Resets the flag, so a cleaner built with cancelled set to true still scans once started.
    cancelled = false;
    if (imageResIds.length > 0) {
      executor.execute(new Runnable() {
        @Override
        public void run() {
          // Waits three seconds, then generates images only if the stores checked here are still
          // empty and the load was not cancelled.
          SystemClock.sleep(3000);
          if (getImageCache().getImages().size() + getImageCache().getPending().size() + getFileStore().getImages().size() + getFileStore().getPending().size() <= 0) {
            if (!isCancelled()) {
              generateCacheImages();
            }
          }
        }
      });
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        // The old path list is cleared before being replaced with a fresh MediaStore query.
        if (getExistingPaths() != null) {
          getExistingPaths().clear();
        }
        setExistingPaths(queryMediaPaths(context));
        Log.d(TAG, "johndoeCleanPicCacheEngine---run ---- 136 -- ");
        runScan();
        Log.d(TAG, "johndoeCleanPicCacheEngine---run ---- 138 -- ");
      }
    });
  }
}
