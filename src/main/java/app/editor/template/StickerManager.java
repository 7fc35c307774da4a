/*
 * Builds the sticker gallery from the sticker folder in the app's private files directory. Each
 * top-level file there is a thumbnail, and the folder with the same name minus its extension holds
 * that entry's sticker images. reload first compares the local entry count with the bundled assets
 * and wipes the local copy when they differ. An empty result starts a worker thread that copies
 * the assets and reloads once. A successful load sorts the items and posts the queued callbacks to
 * the main thread.
 */
package app.editor.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import app.imageutil.AssetUtils;
import com.pridelor.libbase.file.FileUtils;
import app.editor.template.model.GalleryItem;

public class StickerManager {
    private StickerManager() {
        items = new ArrayList<>();
        stickerDir = "sticker";

        retried = false;
        pendingCallbacks = new ArrayList<>();
    }

    public static class InstanceHolder {
        private final static StickerManager instance = new StickerManager();

        private InstanceHolder() {
        }

        public static StickerManager getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static StickerManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private ArrayList<GalleryItem> items;
    private String stickerDir;

    private boolean retried;
    public interface ReloadCallback {
        void call();
    }
    private ArrayList<ReloadCallback> pendingCallbacks;

    public ArrayList<GalleryItem> getItems() {
        return items;
    }

    /**
     * Synchronized, so the copy thread's nested reload waits for the calling reload to return;
     * callers should use callbacks instead of reading items straight after this call.
     */
    public synchronized void reload(Context context) {
        try {
            items.clear();

            String dir = context.getFilesDir().getPath() + "/" + stickerDir;

            File localFile = new File(dir);
            String[] localFileDirs = localFile.list();
            String[] assetFileDirs = context.getAssets().list(stickerDir);

            // Local copy is out of sync with the bundled assets: drop it so it gets copied again.
            if (localFileDirs != null && localFileDirs.length != assetFileDirs.length) {

                // Only counts are compared: with 12 asset entries and 11 local ones, the local
                // folder is deleted and treated as missing, which empties items and triggers the
                // copy below. Both counts include files and folders, and a change that keeps the
                // count is not detected.
                FileUtils.deleteDirectory(dir);
                localFileDirs = null;
            }

            if (localFileDirs != null) {
                for (String name : localFileDirs) {
                    GalleryItem thumbItem = new GalleryItem();
                    File thumbFile = new File(dir + "/" + name);

                    // Top-level folders are skipped here and are reached only through the
                    // thumbnail that shares their name.
                    if (thumbFile.isFile()) {

                        thumbItem.setThumbPath(thumbFile.getAbsolutePath());
                        // Example: a thumbnail at sticker/cat.png maps to the folder sticker/cat,
                        // whose files become this item's sticker paths.
                        String stickerFilePath = stripExtension(thumbFile.getAbsolutePath());
                        File stickerFile = new File(stickerFilePath);
                        // A thumbnail with no matching folder adds no item.
                        if (stickerFile.exists() && stickerFile.isDirectory()) {
                            ArrayList<String> stickerPaths = new ArrayList<>();

                            String[] stickerNames = stickerFile.list();
                            if (stickerNames == null) {
                                continue;
                            }
                            for (String stickerName : stickerNames) {
                                // Sticker paths keep the order File.list returns, which is not
                                // sorted.
                                stickerPaths.add(stickerFile.getAbsolutePath() + "/" + stickerName);
                            }

                            thumbItem.setStickerPaths(stickerPaths);
                            items.add(thumbItem);
                        }
                    }
                }
            }

            if (!items.isEmpty()) {
                // Items are ordered by plain string comparison of their thumbnail paths.
                Collections.sort(items, (o1, o2) -> o1.getThumbPath().compareTo(o2.getThumbPath()));

                for (ReloadCallback callback : pendingCallbacks) {
                    if (callback != null) {
                        (new Handler(Looper.getMainLooper())).post(() -> callback.call());
                    }
                }

                pendingCallbacks.clear();
            } else {
                // Nothing usable on disk: copy the bundled assets once and load again.
                if (retried) {
                    // A second empty load in a row: clear the flag and stop, so the copy is tried
                    // only once and callbacks stay queued.
                    retried = false;
                    return;
                }

                String finalDir = dir;
                (new Thread(() -> copyAssetsAndReload(context, finalDir))
                ).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void addCallback(ReloadCallback dataCallback) {
        if (dataCallback != null) {
            pendingCallbacks.add(dataCallback);
        }
    }

    /**
     * Cuts at the last dot anywhere in the string, so when the file name itself has no dot, a dot
     * in a parent folder name is where the cut falls; null or empty input is returned unchanged.
     */
    private String stripExtension(String name) {
        if (name != null && name.length() > 0) {
            int extIndex = name.lastIndexOf('.');

            if ((extIndex > -1) && (extIndex < name.length())) {
                name = name.substring(0, extIndex);
            }
        }

        return name;
    }

    private void copyAssetsAndReload(Context context, String dir) {
        try {
            AssetUtils.copyAssets(context, stickerDir, dir);

            // Set only after a successful copy; if the copy throws, no reload follows and
            // callbacks remain queued.
            retried = true;
            reload(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
