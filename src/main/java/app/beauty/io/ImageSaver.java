/*
 * Writes a byte array to the given path, creating any missing parent folders first, and after a
 * successful write asks the media scanner to index the file so it shows up in the gallery.
 */
package app.beauty.io;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes picture bytes to a file and lets the media scanner know; returns the path, or null.
 */
public class ImageSaver {
    public static String saveFile(String path, Context context, byte[] bytes) {
        // Null or empty input returns before any folder is created or file is touched.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is not checked; if the folder still cannot be used, opening the
            // stream throws, which the catch turns into null.
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            return null;
        }
        // Only reached after a complete write, because the catch returns early.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file.getAbsolutePath();
    }
}
