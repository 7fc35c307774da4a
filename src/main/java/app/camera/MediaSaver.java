/*
 * Saves JPEG bytes into the DCIM Camera folder under a time-based name, falling back to the app's
 * own external pictures folder when that folder is missing and cannot be made. The file is then
 * registered with the media scanner as image/jpeg. Returns the absolute path, or null for empty
 * input or a failed write.
 */
package app.camera;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes captured JPEG bytes into the gallery's camera folder and lets the media scanner know.
 */
public class MediaSaver {

    public static String saveJpeg(Context context, byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // Two saves within the same millisecond get the same name, and the later write replaces
        // the earlier file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return file.getAbsolutePath();
    }

    /**
     * Adds nothing to saveJpeg: any bytes are written with a .jpg name and scanned as image/jpeg.
     */
    public static String saveBytes(Context context, byte[] bytes) {
        return saveJpeg(context, bytes);
    }
}
