/*
 * Picks a bitmap compression format from a path, and extracts a file extension.
 */
package app.poster.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ImageFormatUtils {

    /**
     * 获取图片保存格式
     * @param originPath 原始文件名
     */
    public static Bitmap.CompressFormat getCompressFormat(String originPath) {
        // A path whose extension is "png", in any case, selects PNG. Null, empty
        // and every other path get JPEG.
        if (TextUtils.isEmpty(originPath)) {
            return Bitmap.CompressFormat.JPEG;
        } else {
            if ("png".equalsIgnoreCase(getFileExtension(originPath))) {
                return Bitmap.CompressFormat.PNG;
            } else {
                return Bitmap.CompressFormat.JPEG;
            }
        }

    }

    public static String getFileExtension(String uri) {
        String fileExtension = uri;
        if (fileExtension != null && fileExtension.length() > 0) {
            int tempExtensionIndex = fileExtension.lastIndexOf('.');
            // Needs a dot that is not the last character: "b.jpg" gives "jpg", while "b" and "b."
            // come back unchanged. A null input returns null.
            if (tempExtensionIndex > -1 && tempExtensionIndex < fileExtension.length() - 1) {
                fileExtension = fileExtension.substring(tempExtensionIndex + 1);
            }
        }
        return fileExtension;
    }

}
