/*
 * Lists the log files of the log folder: listLogFiles newest first (by the time in the name, then
 * by date), collectLogFiles every file under the folder.
 */
package com.pridelor.libbase.qlog.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogFileUtils {

    /**
     * Takes the run of digits at the start of the name as the file's time, for example 123_end.log
     * gives 123. A name with no leading digits, or with digits too long for a long, falls back to
     * lastModified.
     */
    private static long timeOf(File file) {
        String name = file.getName();
        int end = 0;
        while (end < name.length() && Character.isDigit(name.charAt(end))) {
            end++;
        }
        if (end > 0) {
            try {
                return Long.parseLong(name.substring(0, end));
            } catch (NumberFormatException ignored) {
            }
        }
        return file.lastModified();
    }

    /**
     * Lists only the plain files directly in dir, not subfolders. Returns null for an empty path
     * or when the folder cannot be listed, and otherwise a list that may be empty.
     */
    public static List<File> listLogFiles(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        List<File> logs = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                logs.add(file);
            }
        }
        Collections.sort(logs, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped so that larger times sort first.
                return Long.compare(timeOf(b), timeOf(a));
            }
        });
        return logs;
    }

    /**
     * Appends every file at any depth into out and returns that same list; an empty path or an
     * unlistable folder leaves out unchanged.
     */
    public static List<File> collectLogFiles(String dir, List<File> out) {
        if (TextUtils.isEmpty(dir)) {
            return out;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return out;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectLogFiles(file.getAbsolutePath(), out);
            } else {
                out.add(file);
            }
        }
        return out;
    }
}
