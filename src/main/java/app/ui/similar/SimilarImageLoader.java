/*
 * Finds groups of similar images and delivers them to a LoadCallback on the main executor.
 * loadInBackground queries the image database on a new thread and starts a scan only when nothing
 * is stored yet. start2 posts onStart and then scans. The scan needs read permission for external
 * storage. Each cluster is flattened into AlbumImage entries, with the first point of each cluster
 * flagged as optimal. The shared cancelled flag stops start, success and the no-permission empty
 * result from being posted.
 */
package app.ui.similar;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pridelor.libalbum.bean.AlbumImage;
import com.pridelor.libalbum.database.ImageDatabase;
import com.pridelor.libalbum.database.entity.ImageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import image.classify.ImageScanTask;

import org.apache.commons.math3.ml.clustering.Cluster;

public class SimilarImageLoader {

    /**
     * Once set it is never cleared, so a cancelled loader stays silent for the checked posts.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final Context context;

    private ImageScanTask scanTask;
    private LoadCallback callback;

    public SimilarImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Each call starts a separate thread, so repeated calls run repeated queries.
     */
    public void loadInBackground() {
        new Thread(this::queryDatabase).start();
    }

    /**
     * When the database already holds entities, nothing is posted, and the callback gets no call
     * at all.
     */
    private void queryDatabase() {
        List<ImageEntity> entities = ImageDatabase.getInstance(context).imageDao().getFirstImages();
        // Scan only when nothing is stored yet
        if (entities == null || entities.isEmpty()) {
            start2();
        }
    }

    /**
     * start2 passes no directories, so an empty array reaches execute. Without the permission, an
     * empty result is posted at once instead of scanning.
     */
    private void scanImages(@NonNull String... dirs) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            scanTask = new ImageScanTask(context);
            scanTask.setScanCallback(new ImageScanTask.ScanCallback() {
                @Override
                public void onResult(List<Cluster<ImageEntity>> clusters) {
                    final List<AlbumImage> images = new ArrayList<>();
                    if (clusters != null && !clusters.isEmpty()) {
                        for (Cluster<ImageEntity> cluster : clusters) {
                            final List<ImageEntity> points = cluster.getPoints();
                            for (ImageEntity entity : points) {
                                final AlbumImage image = new AlbumImage();
                                image.setPath(entity.getPath());
                                image.setDateLong(entity.getDateTaken());
                                // The first image of each cluster is kept as the best one
                                if (points.indexOf(entity) == 0) {
                                    image.setOptimal(true);
                                }
                                images.add(image);
                            }
                        }

                        // Sorts newest first across all clusters together, so optimal images no
                        // longer sit at their cluster's head. For example, dates 100 and 200 give
                        // compare(200, 100) > 0, which places the 200 entry first.
                        Collections.sort(images, (o1, o2) -> Long.compare(o2.getDateLong(), o1.getDateLong()));
                    }
                    // Null or empty clusters still arrive as onSuccess with an empty list, not as
                    // onEmpty.
                    postSuccess(images);
                }

                @Override
                public void onNoResult() {
                    postEmptyOnMain();
                }
            });
            scanTask.execute(dirs);
        } else {
            postEmpty();
        }
    }

    private void postEmptyOnMain() {
        ContextCompat.getMainExecutor(context).execute(this::notifyEmpty);
    }

    public void setCallback(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public void cancel() {
        cancelled.set(true);
    }

    /**
     * Runs on whatever thread calls it: the query thread from loadInBackground, or the caller's
     * thread when called directly.
     */
    public void start2() {
        postStart();
        scanImages();
    }

    private void postStart() {
        if (isCancelled()) {
            return;
        }

        ContextCompat.getMainExecutor(context).execute(this::notifyStart);
    }

    private void postSuccess(List<AlbumImage> images) {
        if (isCancelled()) {
            return;
        }

        // The callback field is read when the runnable runs, so a callback replaced in between
        // receives the result.
        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(images);
                }
            }
        });
    }

    private void notifyStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    private void postEmpty() {
        if (isCancelled()) {
            return;
        }

        ContextCompat.getMainExecutor(context).execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        });
    }

    private void notifyEmpty() {
        if (callback != null) {
            callback.onEmpty();
        }
    }

    /**
     * Every method here is invoked through the context's main executor.
     */
    public interface LoadCallback {

        void onStart();

        void onSuccess(List<AlbumImage> list);

        void onEmpty();
    }

}
