/*
 * Finds the log files under the log folder.
 */
package com.pridelor.libbase.qlog.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogFileUtils {

    /** The log files in the folder and its subfolders, newest first; null when there is no folder. */
    public static List<File> listLogFiles(String directory) {
        if (directory == null || !new File(directory).isDirectory()) {
            return null;
        }
        List<File> files = collectLogFiles(directory, new ArrayList<>());
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    public static List<File> collectLogFiles(String directory, List<File> out) {
        File[] children = directory == null ? null : new File(directory).listFiles();
        if (children == null) {
            return out;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectLogFiles(child.getAbsolutePath(), out);
            } else {
                out.add(child);
            }
        }
        return out;
    }
}
