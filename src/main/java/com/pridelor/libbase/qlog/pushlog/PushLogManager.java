/*
 * Uploads the finished log files ("*_end.log") of the log folder to the log server when the
 * server's log config asks for it: each file is PUT to the upload URL as the object
 * key=<logPath><name>. Uploaded names are remembered so a file goes up once.
 * refreshConfig fetches the config from the log server, keeps it and applies it.
 */
package com.pridelor.libbase.qlog.pushlog;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.pushlog.http.HttpPaths;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;
import com.pridelor.libbase.qlog.utils.LogConfigStore;
import com.pridelor.libbase.qlog.utils.LogFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import qcom.common.QApiResult;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.ApiCallback;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

/**
 * A singleton whose uploads all run on one background thread, so the uploaded set is touched only
 * by that thread and upload runs never overlap.
 */
public class PushLogManager {

    private static final String TAG = "PushLogManager";
    private static final PushLogManager INSTANCE = new PushLogManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> uploaded = new HashSet<>();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Prefix for each upload key; the setter turns null into an empty string, so in that case the
     * key is just the file name.
     */
    private String logPath = "";
    /**
     * The last config given to applyConfig, kept even when it asks for no upload; a queued upload
     * reads it when the upload starts.
     */
    private LogConfig config;

    public static PushLogManager getInstance() {
        return INSTANCE;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath == null ? "" : logPath;
    }

    public String getLogPath() {
        return logPath;
    }

    public LogConfig getConfig() {
        return config;
    }

    // Keeps the config and, when it asks for upload, sends the finished log files in the background.
    public Future<List<String>> applyConfig(LogConfig logConfig) {
        // The config is stored before the checks, so a null or disabled config still replaces the
        // old one; in those cases the method returns null instead of a Future.
        this.config = logConfig;
        if (logConfig == null || !logConfig.isUpload() || TextUtils.isEmpty(logConfig.getUploadUrl())) {
            return null;
        }
        return executor.submit(this::uploadLogs);
    }

    public void refreshConfig(Context context) {
        // Asks the log server for this package's config. On success the config is saved through
        // LogConfigStore and then applied; on failure it is only logged, and the current config
        // stays in place.
        ApiClient.get(HttpPaths.CONFIG_PATH)
                .params("packageName", context.getPackageName())
                .execute(new ApiCallback<QApiResult<LogConfig>, LogConfig>(new SimpleCallBack<LogConfig>() {
                    @Override
                    public void onSuccess(LogConfig data) {
                        LogConfigStore.saveLogConfig(context, data);
                        applyConfig(data);
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.logError(TAG, "log config failed: " + e.getMessage());
                    }
                }) {
                });
    }

    private List<String> uploadLogs() {
        List<String> sent = new ArrayList<>();
        // Reads the config once, so every file in this run goes to the same URL even if
        // applyConfig changes the config meanwhile.
        LogConfig current = config;
        List<File> files = LogFileUtils.listLogFiles(QLog.getLogDirectory());
        if (current == null || files == null) {
            return sent;
        }
        // HttpUrl.parse returns null for text that is not an http or https URL, which ends the run
        // with nothing sent.
        HttpUrl target = HttpUrl.parse(ApiClient.resolve(current.getUploadUrl()));
        if (target == null) {
            return sent;
        }
        for (File file : files) {
            // Skips files not ending in _end.log and any path already sent; listLogFiles hands the
            // files over newest first.
            if (!file.getName().endsWith("_end.log") || uploaded.contains(file.getAbsolutePath())) {
                continue;
            }
            // Example: logPath logs/ and file 123_end.log give the query key=logs/123_end.log,
            // with the file's bytes as the PUT body.
            Request request = new Request.Builder()
                    .url(target.newBuilder().addQueryParameter("key", logPath + file.getName()).build())
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            // Try-with-resources closes the response. A failed status or an exception is logged
            // and the file stays unmarked, so the next run tries it again.
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    uploaded.add(file.getAbsolutePath());
                    sent.add(file.getName());
                } else {
                    QLog.logError(TAG, "upload " + file.getName() + " failed: " + response.code());
                }
            } catch (Exception e) {
                QLog.logError(TAG, "upload " + file.getName() + " failed: " + e.getMessage());
            }
        }
        return sent;
    }
}
