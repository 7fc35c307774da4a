/*
 * Keeps one shared image scanner, relays its start, finish and denied events to registered
 * listeners, and lets callers prune the scanner's local and camera image lists. Callers add
 * listeners and then call initialize to start a scan. A listener is told of a finish or a denial
 * once and then dropped, while a start leaves it registered.
 */
package app.album;

import android.content.Context;

import com.pridelor.libalbum.bean.AlbumImage;
import com.pridelor.libbase.utils.FileUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 图片存储类
 * 存储获取到的所有图片路径
 */
public class AlbumSelectionManager {
    /**
     * A copy-on-write list iterates over a snapshot, so the notify loops can remove listeners as
     * they go without breaking the iteration.
     */
    private final List<ScanListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Built with the builder's defaults; its callback is set once, in the constructor.
     */
    private final ImageScanner imageStore = new ImageScanner.Builder().build();

    //线程安全
    public synchronized void removeImages(List<String> imagePaths) {
        // Both lists are pruned under this object's lock, so two removals never run at once; the
        // lock does not cover the getExisting methods.
        removeFromLocalImages(imagePaths);
        removeFromCameraImages(imagePaths);
    }

    private void removeFromCameraImages(List<String> imagePaths) {
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }
        List<AlbumImage> albumImages = imageStore.getOtherImages();
        if (albumImages != null && !albumImages.isEmpty()) {
            for (AlbumImage albumImage : albumImages) {
                if (imagePaths.contains(albumImage.getPath())) {
                    albumImages.remove(albumImage);
                }
            }
        }
    }

    private void removeFromLocalImages(List<String> imagePaths) {
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }
        List<AlbumImage> albumImages = imageStore.getImages();
        if (albumImages != null && !albumImages.isEmpty()) {
            for (AlbumImage albumImage : albumImages) {
                if (imagePaths.contains(albumImage.getPath())) {
                    albumImages.remove(albumImage);
                }
            }
        }
    }

    /**
     * The holder's INSTANCE is created when the holder class is first initialized, which the JVM
     * does once, so every getInstance call returns the same object.
     */
    public static class InstanceHolder {
        private static final AlbumSelectionManager INSTANCE = new AlbumSelectionManager();

        private InstanceHolder() {
        }

        public static AlbumSelectionManager getInstance() {
            return INSTANCE;
        }
    }

    private AlbumSelectionManager() {
        imageStore.setListener(new ScanListener() {
            @Override
            public void onFinish() {
                notifyFinish();
            }

            @Override
            public void onStart() {
                notifyStart();
            }

            @Override
            public void onDenied() {
                notifyCancel();
            }
        });
    }

    public static AlbumSelectionManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void notifyStart() {
        if (!listeners.isEmpty()) {
            for (ScanListener listener : listeners) {
                listener.onStart();
            }
        }
    }

    /**
     * Each listener gets onDenied and is then removed, so it has to be added again to hear about a
     * later scan.
     */
    public void notifyCancel() {
        if (!listeners.isEmpty()) {
            for (ScanListener listener : listeners) {
                listener.onDenied();
                //移除监听
                listeners.remove(listener);
            }
        }
    }

    public void notifyFinish() {
        if (!listeners.isEmpty()) {
            for (ScanListener listener : listeners) {
                listener.onFinish();
                //移除监听
                listeners.remove(listener);
            }
        }
    }

    // 返回当前类实例，方便链式调用
    public AlbumSelectionManager addListener(ScanListener listener) {
        // Nulls are ignored; a listener added twice is stored twice, so it is notified twice and
        // both entries are removed.
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public void initialize(Context context) {
        imageStore.scan(context);
    }

    /**
     * Drops entries whose file no longer exists and returns the same list object it filtered, not
     * a new one.
     */
    public List<AlbumImage> getExistingLocalImages() {
        List<AlbumImage> albumImages = imageStore.getImages();
        for (AlbumImage albumImage : albumImages) {
            if (!FileUtils.isFileExists(albumImage.getPath())) {
                albumImages.remove(albumImage);
            }
        }
        return albumImages;
    }

    public List<AlbumImage> getExistingCameraImages() {
        List<AlbumImage> albumImages = imageStore.getOtherImages();
        for (AlbumImage albumImage : albumImages) {
            if (!FileUtils.isFileExists(albumImage.getPath())) {
                albumImages.remove(albumImage);
            }
        }
        return albumImages;
    }
}
