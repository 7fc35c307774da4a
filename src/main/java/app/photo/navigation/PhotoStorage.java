/*
 * Builds folders under external storage from string resources and collects the image files found
 * there into a sorted timeline. getStorageDir joins the root and image child names.
 * listCachedFiles reads the root name, gets its folder from resolveDirs, and walks it recursively
 * through collectFiles. The class keeps no mutable state, and one shared instance is reached
 * through getInstance.
 */
package app.photo.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import com.pririren.photo.pro.R;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import app.homevideo.bean.TimeItem;
import app.homevideo.bean.StringValue;

public class PhotoStorage {

    private static final String logTag = "Cy33C";

    /**
     * Each non-empty resource name is appended to the external storage root, so root A and child B
     * give <external>/A/B, and an empty child gives <external>/A.
     */
    public static File getStorageDir(Context context) {
        Resources resource = context.getResources();
        String mainPath = resource.getString(R.string.save_root_path);
        String imageChildPath = resource.getString(R.string.image_child_path);
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!TextUtils.isEmpty(mainPath)) {
            storePath = storePath + File.separator + mainPath;
        }
        if (!TextUtils.isEmpty(imageChildPath)) {
            storePath = storePath + File.separator + imageChildPath;
        }
        QLog.d(logTag, "storePath : " + storePath);
        QLog.d(logTag, "mainPath : " + mainPath);
        QLog.d(logTag, "imageChildPath : " + imageChildPath);
        return FileUtils.getDir(storePath);
    }

    /**
     * Returns a one-element list, because the external storage prefix keeps storePath non-empty
     * even when mainPath is empty.
     */
    public static List<File> resolveDirs(String mainPath, Context context) {
        String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        externalStorage = externalStorage + File.separator + mainPath;
        String storePath = externalStorage;
        List<File> destFiles = new ArrayList<>();

        if (!TextUtils.isEmpty(storePath)) {
            File file = FileUtils.getDir(storePath);
            destFiles.add(file);
        }
        return destFiles;
    }

    /**
     * Returns null, not an empty list, when the root resource is empty. Otherwise every file under
     * the root, at any depth, adds entries. Folders that are missing or cannot be listed are
     * skipped.
     */
    public List<TimeItem> listCachedFiles(Context context) {
        Resources resource = context.getResources();
        String mainPath = resource.getString(R.string.save_root_path);
        if (mainPath.isEmpty()) {
            return null;
        }
        // The LinkedHashSet drops entries that TimeItem's equality treats as equal; the copy is
        // then sorted by TimeItem's own ordering.
        LinkedHashSet<TimeItem> timeItems = new LinkedHashSet<>();
        List<File> imageParents = PhotoStorage.resolveDirs(mainPath, context);
        for (File file : imageParents) {
            if (file == null || !file.exists()) {
                continue;
            }
            File[] files = file.listFiles();
            if (files == null) {
                continue;
            }
            collectFiles(timeItems, files);
        }
        List<TimeItem> imageList = new ArrayList<>();
        imageList.addAll(timeItems);
        Collections.sort(imageList);
        return imageList;
    }

    /**
     * Recurses into subfolders with the same set. Subfolders that are empty or cannot be listed
     * are skipped.
     */
    private void collectFiles(LinkedHashSet<TimeItem> timeItems, File[] files) {

        for (File file : files) {
            if (file.exists() && file.isFile()) {
                // 判断文件是否非法,如果是非法文件则删除,不做处理
                if (file.length() <= 0) {
                    file.delete();
                } else if (!file.isHidden()) {
                    // A visible file adds a marker item and an item carrying its absolute path,
                    // both keyed by its last-modified time.
                    timeItems.add(new TimeItem(file.lastModified(), true));
                    timeItems.add(new TimeItem(file.lastModified(), new StringValue(file.getAbsolutePath())));
                }
            } else if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                if (childFiles == null || childFiles.length <= 0) {
                    continue;
                }
                collectFiles(timeItems, childFiles);
            }
        }
    }

    public static PhotoStorage getInstance() {
        return PhotoStorageHolder.getInstance();
    }

    public static class PhotoStorageHolder {
        private static PhotoStorage instance = new PhotoStorage();

        private PhotoStorageHolder() {
        }

        public static PhotoStorage getInstance() {
            return instance;
        }
    }
}
