/*
 * Offers two background probes against one fixed HTTPS URL, and each reports through a callback.
 * fetchServerTime sends a HEAD request, reads the response Date header and hands it to the
 * callback on the main thread, using 0 when anything fails. checkConnectivity runs a request on
 * this class's own cached pool and reports whether the status code is in the 2xx–3xx range. That
 * callback runs on the pool thread, not the main thread.
 */
package com.pridelor.libbase.adlibrary.utils;

import com.pridelor.libbase.qlog.QLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkChecker {

    private static final String LOG_TAG = "NetworkCheckUtilTAG";
    private static final String BAIDU_URL = "https://www.baidu.com";
    /**
     * This is a separate pool from the ThreadUtils worker pool, and it is used only by
     * checkConnectivity.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface ConnectivityCallback {
        void onResult(boolean isConnected);
    }

    public interface ServerTimeCallback {
        void onTimeReceived(long time);
    }

    public static void fetchServerTime(final ServerTimeCallback callback) {

        ThreadUtils.runInBackground(() -> {
            long serverTime = 0;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(BAIDU_URL);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("HEAD");
                // The one-second limits keep a slow network from holding a worker thread for long.
                connection.setConnectTimeout(1000);
                connection.setReadTimeout(1000);

                connection.setUseCaches(false);
                connection.connect();

                // getDate gives 0 when there is no Date header, which is the same value the
                // callback gets on an exception.
                long timeInMilliseconds = connection.getDate();
                serverTime = timeInMilliseconds;

                QLog.log(LOG_TAG, "serverTime : " + serverTime);

            } catch (Exception e) {
                QLog.log(LOG_TAG, "getWebsiteTime error : " + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // 网络尝试连接结束之后回调，serverTime可能为0
            if (callback != null) {
                // Copied into a local that is never reassigned, because the lambda cannot capture
                // serverTime after it was reassigned.
                long finalServerTime = serverTime;
                ThreadUtils.runOnMainThread(() -> callback.onTimeReceived(finalServerTime));
            }
        });
    }

    public static void checkConnectivity(ConnectivityCallback callback) {
        executor.execute(() -> {
            HttpURLConnection connection = null;
            boolean isConnected = false;
            try {
                URL url = new URL(BAIDU_URL);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(1800);
                connection.setReadTimeout(1800);
                // Redirects are not followed, so a 3xx response is judged as it is. Under the
                // check below, 301 counts as connected, while 404 does not.
                connection.setInstanceFollowRedirects(false);

                int responseCode = connection.getResponseCode();
                QLog.log(LOG_TAG, "responseCode : " + responseCode);
                if (responseCode >= 200 && responseCode < 400) {
                    isConnected = true;
                }

            } catch (IOException e) {
                QLog.log(LOG_TAG, "msg : " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // 网络连接检测结束之后回调，返回是否连接成功
            if (callback != null) {
                // Unlike fetchServerTime, this runs on the executor thread, so UI work here must
                // be posted to the main thread by the caller.
                callback.onResult(isConnected);
            }
        });
    }
}
