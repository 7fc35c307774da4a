/*
 * Picks a Bitmap compression format from an output path and extracts the extension from a path
 * string.
 */
package app.util.limit;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ImageFileUtils {

    public static Bitmap.CompressFormat getCompressFormat(String outputFilePath) {
        // Null or empty paths give JPEG. Otherwise PNG is chosen when the path's extension is
        // png, in any case.
        if (TextUtils.isEmpty(outputFilePath)) {
            return Bitmap.CompressFormat.JPEG;
        } else if ("png".equalsIgnoreCase(getFileExtension(outputFilePath))) {
            return Bitmap.CompressFormat.PNG;
        } else {
            return Bitmap.CompressFormat.JPEG;
        }
    }

    public static String getFileExtension(String pathStr) {
        String result = pathStr;
        if (result != null && result.length() > 0) {
            int i = result.lastIndexOf('.');
            // A path with no dot, or ending in one, is returned unchanged: photo.jpg gives jpg,
            // but photo gives photo.
            if (i > -1 && i < result.length() - 1) {
                result = result.substring(i + 1);
            }
        }
        return result;
    }
}
