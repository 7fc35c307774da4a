/*
 * File and path helpers: make a directory (with its parents), test for a file, delete a file or
 * a directory tree, and split a path or URL into folder and file name.
 */
package com.pridelor.libbase.file;

import java.io.File;

public class FileUtils {

    /** Makes the directory and its parents when missing; returns it, or null when it cannot exist. */
    public static File createDirectory(String path) {
        if (path == null) {
            return null;
        }
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.isDirectory() ? dir : null;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the file, or the directory with everything in it. */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static File getFile(String path) {
        return path == null ? null : new File(path);
    }

    /** The folder part of a path: everything before the last '/'. */
    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    public static String getDirectory(String path) {
        return getParentPath(path);
    }

    /** The file part of a path: everything after the last '/'. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file name of a URL or path, without its query or fragment. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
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
        return getFileName(name);
    }
}
