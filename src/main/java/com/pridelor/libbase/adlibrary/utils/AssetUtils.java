/*
 * Reads a text file from the app's assets as one string, joining lines without their line breaks.
 * Any failure is caught, and the caller gets whatever was read so far, usually an empty string.
 */
package com.pridelor.libbase.adlibrary.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {

    /**
     * 读取assets目录下的文件，读取文件内容转成字符串
     *
     * @param context  上下文，用于获取AssetManager
     * @param fileName 要读取的文件名
     * @return 文件内容的字符串形式，如果读取失败则返回空字符串
     */
    public static String readAssetFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        // A missing asset or a decoding error is caught here. The method never throws to the
        // caller.
        try {
            // 打开assets目录下的文件输入流
            InputStream inputStream = context.getAssets().open(fileName);
            // 将字节流转换为字符流，使用UTF-8编码
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            // 逐行读取文件内容并追加到builder中
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, so the lines "{" and "\"a\":1}" become "{\"a\":1}".
                // JSON still parses, but line-sensitive text would not.
                builder.append(line);
            }
            // 关闭reader
            reader.close();
        } catch (Exception e) {
            // 打印异常堆栈信息
            e.printStackTrace();
        }
        // 返回文件内容的字符串形式
        return builder.toString();
    }
}
