/*
 * Builds the list of entries kept under the light folder in the app's private files directory.
 * reload scans one subfolder per entry, keeps subfolders holding both a thumbnail and an image,
 * sorts them, and posts the queued callbacks to the main thread. If nothing usable is found, a
 * worker thread copies the bundled assets and runs reload once more. Register callbacks before
 * reloading, then read the result through getItems.
 */
package app.editor.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import app.imageutil.AssetUtils;
import app.editor.template.model.ImageItem;

public class LightResourceManager {
    private LightResourceManager() {
        items =  new ArrayList<>();
        lightDir = "light";
        thumbKeyword = "thumb";
        lightKeyword = "light";

        retried = false;
        pendingCallbacks = new ArrayList<>();
    }

    /**
     * Holder idiom: the instance is created the first time InstanceHolder is touched, and class
     * initialization guarantees that happens once across threads.
     */
    public static class InstanceHolder {
        private final static LightResourceManager instance = new LightResourceManager();

        private InstanceHolder() {
        }

        public static LightResourceManager getInstance() {
            return instance;
        }
    }

    public static LightResourceManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private ArrayList<ImageItem> items;
    private String lightDir;
    private String thumbKeyword;
    private String lightKeyword;

    /**
     * The copy thread sets this just before its reload, so a second empty result stops instead of
     * copying again.
     */
    private boolean retried;
    public interface ReloadCallback {
        void call();
    }
    /**
     * Callbacks stay queued until a reload finds at least one item; they are then posted and
     * cleared, so each one fires at most once.
     */
    private ArrayList<ReloadCallback> pendingCallbacks;

    /**
     * Synchronized, so the copy thread's nested reload waits until the calling reload returns; the
     * call can return before the copy ends, leaving getItems empty for a while.
     */
    public synchronized void reload(Context context) {
        try {
            items.clear();

            String dir = context.getFilesDir().getPath() + "/" + lightDir;
            File localFile = new File(dir);
            String[] localFiles = localFile.list();
            if (localFiles != null) {
                for (String fileName : localFiles) {
                    File file = new File(dir + "/" + fileName);

                    if (file.isDirectory()) {
                        ImageItem tempItem = new ImageItem();
                        tempItem.setTitle("");

                        String[] nodes = (new File(file.getAbsolutePath())).list();
                        if (nodes == null) {
                            continue;
                        }
                        for (String node : nodes) {
                            File nodeFile = new File(file.getAbsoluteFile() + "/" + node);

                            // Substring match with thumb tested first, so light_thumb.png becomes
                            // the thumbnail and not the image; when several files match, the last
                            // one listed wins.
                            if (nodeFile.getName().contains(thumbKeyword)) {
                                tempItem.setThumbIconPath(nodeFile.getAbsolutePath());
                            } else if (nodeFile.getName().contains(lightKeyword)) {
                                tempItem.setIconPath(nodeFile.getAbsolutePath());
                            }
                        }

                        // A subfolder that has only one of the two files adds no entry.
                        if (!TextUtils.isEmpty(tempItem.getIconPath()) && !TextUtils.isEmpty(tempItem.getThumbIconPath())) {
                            items.add(tempItem);
                        }
                    }
                }
            }

            if (!items.isEmpty()) {
                // Plain string order on the image path, so a folder named 10 sorts before a folder
                // named 2.
                Collections.sort(items, (o1, o2) -> o1.getIconPath().compareTo(o2.getIconPath()));

                for (ReloadCallback callback : pendingCallbacks) {
                    if (callback != null) {
                        (new Handler(Looper.getMainLooper())).post(() -> callback.call());
                    }
                }

                pendingCallbacks.clear();
            } else {
                // Nothing usable on disk: copy the bundled assets once and load again.
                if (retried) {
                    // A second empty load in a row: clear the flag and stop, leaving callbacks
                    // queued for a later successful reload.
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

    private void copyAssetsAndReload(Context context, String dir) {
        try {
            AssetUtils.copyAssets(context, lightDir, dir);
            retried = true;
            reload(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ImageItem> getItems() {
        return items;
    }

    public synchronized void addCallback(ReloadCallback dataCallback) {
        if (dataCallback != null) {
            pendingCallbacks.add(dataCallback);
        }
    }
}
