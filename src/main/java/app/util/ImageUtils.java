/*
 * Two static helpers with no shared state: one picks a bitmap compression format from a path, and
 * one extracts the file extension from a path.
 */
package app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ImageUtils {
    public static Bitmap.CompressFormat getCompressFormat(String imagePath) {
        Bitmap.CompressFormat compressFormat;
        // A path whose extension is "png", in any case, gives PNG. An empty or null
        // path, or any other path, falls back to JPEG.
        if (!TextUtils.isEmpty(imagePath) && "png".equalsIgnoreCase(getFileExtension(imagePath))) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        return compressFormat;
    }

    /**
     * Returns the text after the last '.', without the dot.
     * The input is returned unchanged when it has no such extension.
     */
    public static String getFileExtension(String filePath) {
        String extension = filePath;
        if (filePath != null && filePath.length() > 0) {
            int index = filePath.lastIndexOf('.');
            if (index > -1 && index < filePath.length() - 1) {
                extension = filePath.substring(index + 1);
            }
        }
        return extension;
    }

}
