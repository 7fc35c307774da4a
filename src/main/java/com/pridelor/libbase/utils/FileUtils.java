/*
 * File helpers for the media folders: make sure a folder exists, test or delete files and folders,
 * take a file's name, and let the media scanner know of a new file. createFile makes the file the
 * camera writes a new photo to.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static File ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDirFile(String path) {
        return ensureDir(path);
    }

    public static File getDir(String path) {
        return ensureDir(path);
    }

    public static File getFile(String path) {
        return ensureDir(path);
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return new File(path).getName();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean deleteDir(String path) {
        return !TextUtils.isEmpty(path) && deleteRecursively(new File(path));
    }

    public static boolean deleteRecursively(String path) {
        return !TextUtils.isEmpty(path) && deleteRecursively(new File(path));
    }

    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return !file.exists() || file.delete();
    }

    public static void scanFile(String path) {
        scanFile(SharedPrefs.getInstance().getContext(), path);
    }

    public static void scanFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    // The file dir/name, made empty (replaced when it exists and replace is true); null when it
    // exists and may not be replaced, or cannot be made.
    public static File createFile(File dir, String name, boolean replace) {
        if (dir == null) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try {
            if (file.exists()) {
                if (!replace || !file.delete()) {
                    return null;
                }
            }
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
