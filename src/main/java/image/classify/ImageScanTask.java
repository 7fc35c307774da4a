package image.classify;

import android.content.Context;

import com.pridelor.libalbum.database.entity.ImageEntity;

import org.apache.commons.math3.ml.clustering.Cluster;

import java.util.List;

/**
 * The similar-photo scan as the cleaner starts it: ImageScanner does the work; a scan that fails
 * (no permission, no classifier) reports no result.
 */
public class ImageScanTask {
    private final ImageScanner scanner;
    private ScanCallback scanCallback;

    public ImageScanTask(Context context) {
        scanner = new ImageScanner(context);
        scanner.setListener(new ImageScanner.ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Cluster<ImageEntity>> clusters) {
                if (scanCallback != null) {
                    scanCallback.onResult(clusters);
                }
            }

            @Override
            public void onFailure() {
                if (scanCallback != null) {
                    scanCallback.onNoResult();
                }
            }
        });
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    /** ImageScanner always scans the pictures folder through the media store; dirs are not used. */
    public void execute(String... dirs) {
        scanner.startScan();
    }

    public void cancel() {
        scanner.cancel();
    }

    public interface ScanCallback {
        void onResult(List<Cluster<ImageEntity>> clusters);

        void onNoResult();
    }
}
