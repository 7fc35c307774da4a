/*
 * Path and folder helpers for download and cache locations: create or delete a folder, split a
 * path into its folder and file name.
 */
package com.pridelor.libbase.file;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    // Creates the folder (and its parents) when missing and returns it.
    public static File createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean deleteDirectory(String path) {
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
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

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    // The folder part of a path, the path itself when it is a folder.
    public static String getDirectory(String path) {
        File file = new File(path);
        return file.isDirectory() ? file.getAbsolutePath() : getParentPath(path);
    }

    public static File getFile(String path) {
        return new File(path);
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return new File(path).getName();
    }

    // The last segment of a URL or path, without query or fragment.
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String parent = new File(path).getParent();
        return parent == null ? "" : parent;
    }
}
