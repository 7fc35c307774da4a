/*
 * Provides the HTTP and JSON helpers for the login flow. requestUrl opens a URL, reads the body
 * through readStream and returns it as text. jsonToMap flattens a JSON object's top-level entries
 * into string values. Both catch their exceptions, log them and return an empty or partial result,
 * so callers must test for empty output instead of catching.
 */
package com.pridelor.libbase.login.sso.utils;

import com.pridelor.libbase.qlog.QLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * OAuth和JSON处理相关的实用工具类。
 * <p>
 * 提供一些通用的独立方法，用于处理JSON数据转换和发起HTTP网络请求。
 * 注意：所有网络操作均应在非UI线程中执行。
 * </p>
 */
public class AuthUtils {

    private static final String TAG = "AuthUtils";

    /**
     * 将 JSON 格式的字符串转换为 Map 对象。
     * <p>
     * 最外层的 键值对 直接提取，内层嵌套的 JSON 对象将以字符串形式保存。
     * </p>
     *
     * @param json 待转换的 JSON 字符串。
     * @return 包含 JSON 数据的 Map，如果转换失败则返回已解析的部分或空 Map。
     */
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            // If the constructor throws, the map stays empty; a failure inside the loop keeps the
            // entries already added.
            JSONObject obj = new JSONObject(json);
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                // value + "" turns a nested object into its JSON text, a number 3 into "3" and
                // JSON null into "null".
                Object value = obj.get(key);
                // 将所有值统一转换为 String 存储
                map.put(key, value + "");
            }
        } catch (Exception e) {
            // 记录 JSON 解析错误
            QLog.logErrorThrowable(TAG, "Error jsonToMap", e);
        }
        return map;
    }

    /**
     * 执行 HTTP GET 请求，并返回响应内容。
     * <p>
     * 必须在可网络连接线程（非UI主线程）中调用。
     * </p>
     *
     * @param url 请求的完整URL地址。
     * @return 返回响应内容的字符串，如果请求失败则返回空字符串 ""。
     */
    public static String requestUrl(String url) {
        InputStream is = null;
        String result = "";
        try {
            URL local = new URL(url);
            URLConnection conn = local.openConnection();
            conn.connect();
            // 获取响应的输入流
            is = conn.getInputStream();
            // readStream closes the stream in its own finally, so the close below is a second call
            // on the same stream.
            result = readStream(is);
        } catch (Exception e) {
            // 记录网络请求失败异常
            QLog.logErrorThrowable(TAG, "Request failed", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // 记录关闭流失败异常
                    QLog.logErrorThrowable(TAG, "Error closing InputStream", e);
                }
            }
        }
        // Returns "" when any step throws, and callers treat that as a failed request.
        return result;
    }

    /**
     * 读取 InputStream 流中的所有文本内容。
     *
     * @param is 输入流。
     * @return 读取到的文本内容，每行后追加换行符。
     */
    public static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        try {
            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                // A newline is appended after every line, the last one included, so a body of "a"
                // comes back as "a\n".
                sb.append(inputLine).append("\n");
            }
        } catch (IOException e) {
            // 记录流读取错误
            QLog.logErrorThrowable(TAG, "Error reading stream", e);
        } finally {
            try {
                // 关闭输入流
                is.close();
            } catch (IOException e) {
                // 记录关闭流失败异常
                QLog.logErrorThrowable(TAG, "Error closing InputStream", e);
            }
        }
        // An IOException partway through still returns the text read up to that point.
        return sb.toString();
    }

}
