/*
 * String helpers that cut a file name or extension out of a path or url and check for an http or
 * https scheme.
 */
package app.template.common.util;

import android.text.TextUtils;

/**
 * 文件路径处理（工具类）
 */
public class UrlUtils {

    /**
     * 文件：完整路径 -> 文件名称
     *
     * @param url 文件路径(内网 or 外网)
     * @return 文件名称
     */
    public static String getFileName(String url) {
        String fileName = null;
        // Takes everything after the last slash up to the end; qmark is always the full length, so
        // a query string stays part of the name, and a url without a slash returns null.
        int slash = url.lastIndexOf("/");
        int qmark = url.length();
        if (slash != -1 && qmark != -1) {
            fileName = url.substring(slash + 1, qmark);
        }
        return fileName;
    }

    /**
    * 判断图片的路径是外网链接
    * @param url 图片地址
    * @return true or false
    */
    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http:") || url.startsWith("https:"));
    }

    /**
     * 文件：全路径 -> 文件后缀（无小数点）
     *
     * @param url 文件路径
     */
    public static String getFileExtension(String url) {
        // Returns the input unchanged when there is no dot or the dot is the last character, so
        // "a/b.png" gives png but "readme" gives readme.
        if (url != null && url.length() > 0) {
            int i = url.lastIndexOf('.');
            if (i > -1 && i < url.length() - 1)
                url = url.substring(i + 1);
        }
        return url;
    }

}
