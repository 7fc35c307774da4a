/*
 * Creates the file the camera writes a new photo to.
 */
package com.pridelor.libbase.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils2 {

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
