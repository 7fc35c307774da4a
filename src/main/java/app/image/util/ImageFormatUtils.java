/*
 * Maps a format string to a Bitmap compress format and extracts a file extension.
 */
package app.image.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ImageFormatUtils {

  public static Bitmap.CompressFormat getCompressFormat(String format) {
    if (TextUtils.isEmpty(format)) {
      return Bitmap.CompressFormat.JPEG;
    }
    Bitmap.CompressFormat out;
    // Case-sensitive substring test: "png" and "image/png" give PNG, while "PNG" or anything else
    // gives JPEG.
    if (format.contains("png")) {
      out = Bitmap.CompressFormat.PNG;
    } else {
      out = Bitmap.CompressFormat.JPEG;
    }
    return out;
  }

  /*
       * 返回文件扩展名
       */
  public static String getExtension(String fileName) {
    if (fileName != null && fileName.length() > 0) {
      int i = fileName.lastIndexOf('.');
      if (i > fileName.lastIndexOf('/') && i < fileName.length() - 1) {
        return fileName.substring(i + 1);
      }
      return "";
    }
    return fileName;
  }
}
