/*
 * String helpers for taking the file name from a URL, detecting http addresses and extracting
 * extensions.
 */
package app.poster.util;

import android.text.TextUtils;

public class UrlUtils {

    public static String getFileNameFromUrl(String url) {
        // Returns the text after the last slash: "a/b/c.png" gives "c.png", and a trailing slash
        // gives an empty string. No slash gives null.
        int start = url.lastIndexOf("/");
        int end = url.length();

        if (start != -1 && end != -1) {
            return url.substring(start + 1, end);
        }
        return null;
    }

    /**
     * 判断是否为 http 或 https 地址
     */
    public static boolean isHttpUrl(String url) {
        // The prefix test is case-sensitive and requires the colon.
        return !TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"));
    }

    /**
     * 从路径中拿到文件扩展名
     */
    public static String getExtension(String uri) {
        String fileExtension = uri;
        if (fileExtension != null && fileExtension.length() > 0) {
            int tempExtensionIndex = fileExtension.lastIndexOf('.');
            if (tempExtensionIndex > fileExtension.lastIndexOf('/') && tempExtensionIndex < fileExtension.length() - 1) {
                fileExtension = fileExtension.substring(tempExtensionIndex + 1);
            } else {
                fileExtension = "";
            }
        }
        return fileExtension;
    }

}
