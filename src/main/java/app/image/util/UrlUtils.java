/*
 * String helpers for paths and URLs: last path segment, http or https prefix check, and extension
 * after the last dot.
 */
package app.image.util;

import android.text.TextUtils;

public class UrlUtils {

   public static String getFileName(String path) {
      int lastSlash = path.lastIndexOf("/");
      int length = path.length();
      // Only a missing slash yields null; "a/b.png" gives "b.png", and a trailing slash gives "".
      return (lastSlash == -1 || length == -1) ? null : path.substring(lastSlash + 1, length);
   }

   public static boolean isHttpUrl(String url) {
      if (TextUtils.isEmpty(url) || !(url.startsWith("http:") || url.startsWith("https:"))) {
         return false;
      } else {
         return true;
      }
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
      // A null or empty name comes back unchanged.
      return fileName;
   }
}
