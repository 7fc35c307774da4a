/*
 * Helpers that pick a bitmap compression format from a format string and pull a file extension out
 * of a name.
 */
package app.cartoon.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ImageUtils {
    public static Bitmap.CompressFormat getCompressFormat(String imageFormat) {
        if (TextUtils.isEmpty(imageFormat)) {
            return Bitmap.CompressFormat.JPEG;
        }
        // This is a case-sensitive substring match, so "image/png" gives PNG but "PNG" falls
        // through to JPEG.
        if (imageFormat.contains("png")) {
            return Bitmap.CompressFormat.PNG;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    public static String getExtension(String s) {
        if (s != null && s.length() > 0) {
            int index = s.lastIndexOf('.');
            // If there is no dot in the file name, or the dot is the last character, the result
            // is empty. For example, "a.jpg" gives "jpg" but "a." gives "".
            if (index > s.lastIndexOf('/') && index < s.length() - 1) {
                return s.substring(index + 1);
            }
            return "";
        }
        return s;
    }
}
