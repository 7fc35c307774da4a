/*
 * Decides whether a path names an image by asking the platform MIME map for the type of its last
 * extension.
 */
package app.util.media;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** Tells image files from other media by their extension. */
public class ImageFileUtils {

    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // The root locale turns "A.JPG" into "jpg". An unknown extension gives null, so the result
        // is false.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type != null && type.startsWith("image/");
    }

    public static boolean isImage(String path) {
        return isImageFile(path);
    }
}
