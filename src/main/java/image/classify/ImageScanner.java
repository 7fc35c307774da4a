/*
 * Finds JPEG and PNG images through MediaStore, keeps a database of classified images in step with
 * them, and groups all stored images into clusters, reporting to a listener on the main thread.
 * startScan posts onStart and checks read permission. On a pool thread it then queries the paths,
 * deletes rows for images no longer present, classifies and inserts only new paths, reloads every
 * row and clusters it. The paths list is scanner state that each scan reuses. cancel only blocks
 * onStart and onSuccess that have not yet run; it does not stop a running scan.
 */
package image.classify;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pridelor.libalbum.database.ImageDatabase;
import com.pridelor.libalbum.database.entity.ImageEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.album.dao.ImageDao;
import org.apache.commons.math3.ml.clustering.Cluster;
import org.apache.commons.math3.ml.clustering.DBSCANClusterer;

public class ImageScanner {
    private static final String LOG_TAG = "pCCypp3";

    /**
     * Cleared and refilled by refreshPaths, then pruned of already stored paths by
     * createImageEntities, so after a scan it holds only the newly found paths.
     */
    private final List<String> paths;

    private final Context context;

    /**
     * Counts every path found before pruning, not just the new ones.
     */
    private int imageCount;

    private ScanListener listener;

    /**
     * Set by cancel and never reset, so once cancelled this instance delivers no further onStart
     * or onSuccess.
     */
    private boolean cancelled;

    /**
     * Each scan's classification and database work runs here, off the main thread.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public ImageScanner(Context context) {
        this.context = context;
        paths = new ArrayList<>();
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * onStart is queued before the permission check, so it reaches the main thread ahead of the
     * onFailure queued when permission is missing.
     */
    public void startScan() {
        postStart();

        if (ContextCompat.checkSelfPermission(this.context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            postFailure();
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the classifier after the scan, on failure too; the
                // model takes 224-pixel square input.
                try (TfliteClassifier tfliteClassifier = new TfliteClassifier(context, "mobilenet_v2_1.0_224_quant.tflite", "labels.txt", 224)) {
                    ImageDatabase db = ImageDatabase.getInstance(context);
                    String folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                    String[] strings = new String[1];
                    strings[0] = folders;
                    Log.d(LOG_TAG, "识别路径：" + Arrays.toString(strings));
                    // Returns the paths field itself, so later pruning of images also changes
                    // paths.
                    List<String> images = refreshPaths(strings);
                    imageCount = images.size();
                    Log.d(LOG_TAG, "识别内容：大小："+imageCount+":"+imageCount);
                    DBSCANClusterer<ImageEntity> imageClusterer = new DBSCANClusterer<>(1.65, 2);
                    Log.d(LOG_TAG, "识别中...");
                    // Must run before createImageEntities prunes the list, while it still holds
                    // every path on the device; rows whose files are gone are removed.
                    db.imageDao().deleteImagesNotIn(images);
                    Log.d(LOG_TAG, "识别中...,删除完成");
                    List<ImageEntity> tasks = createImageEntities(context, db.imageDao(), tfliteClassifier, images);
                    if (!tasks.isEmpty()) {
                        Log.d(LOG_TAG, "ClassificationTask: Inserting " + tasks.size() + " images to DB");
                        db.imageDao().insertImages(tasks);
                    } else {
                        Log.d(LOG_TAG, "ClassificationTask: No new images..");
                    }
                    Log.d(LOG_TAG, "ClassificationTask: db.imageDao().getAll():");
                    // Clusters the whole database, not only the images added in this scan.
                    List<ImageEntity> imageEntities = db.imageDao().getFirstImages();
                    Log.d(LOG_TAG, "ClassificationTask: db.imageDao().getAll():" + imageEntities.size());
                    Log.d(LOG_TAG, "ClassificationTask: clusterer.cluster");
                    List<Cluster<ImageEntity>> clusters = imageClusterer.cluster(imageEntities);
                    Log.d(LOG_TAG, "ClassificationTask: clusterer.cluster:" + clusters.size());
                    postSuccess(clusters);
                } catch (Exception e) {
                    // Any exception, including a failure to load the model, reports onFailure and
                    // marks the scanner cancelled.
                    postFailure();
                    Log.e(LOG_TAG, "ClassificationTask: Got an exception", e);
                    cancel();
                }
            }
        });
    }

    private List<ImageEntity> createImageEntities(Context context, @NonNull ImageDao dao,
                                                  TfliteClassifier tfliteClassifier, @NonNull List<String> paths) {
        ArrayList<ImageEntity> tasks = new ArrayList<>();
        // Changes the caller's list in place; for example, if the device has A, B and C and the
        // database holds A and B, only C is classified.
        paths.removeAll(dao.getAllImagePaths());

        for (String path : paths) {
            try {
                // An image whose entity throws is not stored, so the next scan sees it as new and
                // tries again.
                tasks.add(new ImageEntity(path, context, tfliteClassifier));
            } catch (Exception e) {
                // Do nothing.
            }
        }

        return tasks;
    }

    private void postStart() {
        final Executor mainExecutor = ContextCompat.getMainExecutor(context);
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // cancelled is read when this task runs on the main thread, not when it is posted.
                if (listener != null && !cancelled) {
                    listener.onStart();
                }
            }
        });
    }

    private void postFailure() {
        final Executor mainExecutor = ContextCompat.getMainExecutor(context);
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Has no cancelled check, so onFailure is delivered even after cancel.
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    private void postSuccess(final List<Cluster<ImageEntity>> clusters) {
        final Executor mainExecutor = ContextCompat.getMainExecutor(context);
        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !cancelled) {
                    listener.onSuccess(clusters);
                }
            }
        });
    }

    private List<String> refreshPaths(String... filters) {
        paths.clear();
        List<String> retPaths = queryImagePaths();
        paths.addAll(retPaths);
        return this.paths;
    }

    /**
     * Selects rows whose MIME type is JPEG or PNG, newest modified first, and returns their file
     * paths; an exception returns whatever was collected so far, and the cursor is always closed.
     */
    private List<String> queryImagePaths() {
        List<String> imagePaths = new ArrayList<>();
        Cursor mCursor = null;
        try {
            if (context != null) {
                final String MIME_TYPE_JPEG = "image/jpeg";
                final String MIME_TYPE_PNG = "image/png";
                String SELECTION = MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?";
                String[] selectionArgs = {MIME_TYPE_JPEG, MIME_TYPE_PNG};
                ContentResolver contentResolver = context.getContentResolver();

                final String ORDER_BY = MediaStore.Images.Media.DATE_MODIFIED + " DESC ";
                mCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, SELECTION, selectionArgs, ORDER_BY);
                // A null cursor or an empty result leaves the list empty.
                if (Objects.nonNull(mCursor) && mCursor.moveToFirst()) {
                    int count = mCursor.getCount();
                    do {
                        String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        imagePaths.add(path);
                    } while (mCursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }
        return imagePaths;
    }

    /**
     * Only sets the flag; a scan in progress still finishes and writes the database.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Every callback runs on the main thread through the context's main executor.
     */
    public interface ScanListener {

        void onStart();

        void onSuccess(List<Cluster<ImageEntity>> clusters);

        void onFailure();
    }
}
