/*
 * Builds the list of background entries from the background folder in the app's private files
 * directory. Each subfolder is one entry and must hold a thumbnail, a background image and an over
 * image. reload wipes the local copy when its entry count differs from the bundled assets, and an
 * empty result starts a worker thread that copies the assets and reloads once. A successful load
 * sorts by thumbnail path and posts the queued callbacks to the main thread, then clears them.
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
import com.pridelor.libbase.file.FileUtils;
import app.editor.template.model.StickerInfo;

public class BackgroundManager {
    private BackgroundManager() {
        items = new ArrayList<>();
        backgroundDir = "background";
        thumbKeyword = "thumb";
        backgroundKeyword = "background";
        overKeyword = "over";

        retried = false;
        pendingCallbacks = new ArrayList<>();
    }

    public static class InstanceHolder {
        private final static BackgroundManager instance = new BackgroundManager();

        private InstanceHolder() {
        }

        public static BackgroundManager getInstance() {
            return instance;
        }
    }

    public static BackgroundManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private ArrayList<StickerInfo> items;
    private String backgroundDir;
    private String thumbKeyword;
    private String backgroundKeyword;
    private String overKeyword;

    private boolean retried;
    public interface ReloadCallback {
        void call();
    }
    private ArrayList<ReloadCallback> pendingCallbacks;

    /**
     * Synchronized, so the copy thread's nested reload blocks until the caller's reload returns;
     * the caller sees its result only through callbacks or a later getItems call.
     */
    public synchronized void reload(Context context) {
        try {
            items.clear();

            String dir = context.getFilesDir().getPath() + "/" + backgroundDir;
            File localFile = new File(dir);
            String[] localFileDirs = localFile.list();
            String[] assetFileDirs = context.getAssets().list(backgroundDir);

            // Local copy is out of sync with the bundled assets: drop it so it gets copied again.
            if (localFileDirs != null && localFileDirs.length != assetFileDirs.length) {
                // With 8 asset entries and 7 local ones, the whole local folder is deleted and
                // treated as absent, so items stay empty and the copy path below runs.
                FileUtils.deleteDirectory(dir);
                localFileDirs = null;
            }

            if (localFileDirs != null) {
                for (String fileName : localFileDirs) {
                    File file = new File(dir + "/" + fileName);

                    // Loose files at the top level are ignored; only subfolders become entries.
                    if (file.isDirectory()) {
                        StickerInfo info = new StickerInfo();
                        info.setItemTitle("");
                        String[] nodes = (new File(file.getAbsolutePath())).list();
                        if (nodes == null) {
                            continue;
                        }
                        for (String node : nodes) {
                            File nodeFile = new File(file.getAbsoluteFile() + "/" + node);

                            // The keywords are tested in the order thumb, background, over, so a
                            // name holding several goes to the first match: background_thumb.jpg
                            // becomes the thumbnail.
                            if (nodeFile.getName().contains(thumbKeyword)) {
                                info.setThumbPath(nodeFile.getAbsolutePath());
                            } else if (nodeFile.getName().contains(backgroundKeyword)) {
                                info.setBackgroundPath(nodeFile.getAbsolutePath());
                            } else if (nodeFile.getName().contains(overKeyword)) {
                                info.setOverPath(nodeFile.getAbsolutePath());
                            }
                        }

                        // All three files must be present, so a folder without its over image is
                        // dropped.
                        if (!TextUtils.isEmpty(info.getBackgroundPath()) && !TextUtils.isEmpty(info.getThumbPath()) && !TextUtils.isEmpty(info.getOverPath())) {
                            items.add(info);
                        }
                    }
                }
            }

            if (!items.isEmpty()) {
                Collections.sort(items, (o1, o2) -> o1.getThumbPath().compareTo(o2.getThumbPath()));

                for (ReloadCallback callback : pendingCallbacks) {
                    // Posting through a main-looper Handler makes callbacks run on the UI thread
                    // even when reload ran on the copy thread.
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
            items.clear();
            e.printStackTrace();
        }
    }

    private void copyAssetsAndReload(Context context, String dir) {
        try {
            AssetUtils.copyAssets(context, backgroundDir, dir);
            retried = true;
            reload(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, which the next reload clears and refills, so a caller holding it sees
     * those changes.
     */
    public ArrayList<StickerInfo> getItems() {
        return items;
    }

    /**
     * Null callbacks are dropped here; duplicates are kept, so a callback registered twice fires
     * twice.
     */
    public synchronized void addCallback(ReloadCallback dataCallback) {
        if (dataCallback != null) {
            pendingCallbacks.add(dataCallback);
        }
    }
}
