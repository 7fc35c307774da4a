/*
 * Uploads the finished log files ("*_end.log") of the log folder to the log server when the
 * server's log config asks for it: each file is PUT as an object under <uploadUrl>/<logPath><name>,
 * the way an S3-style store takes it. Uploaded names are remembered so a file goes up once.
 */
package com.pridelor.libbase.qlog.pushlog;

import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;
import com.pridelor.libbase.qlog.utils.LogFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PushLogManager {

    private static final String TAG = "PushLogManager";
    private static final PushLogManager INSTANCE = new PushLogManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> uploaded = new HashSet<>();
    private final OkHttpClient client = new OkHttpClient();
    private String logPath = "";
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
        this.config = logConfig;
        if (logConfig == null || !logConfig.isUpload() || TextUtils.isEmpty(logConfig.getUploadUrl())) {
            return null;
        }
        return executor.submit(this::uploadLogs);
    }

    private List<String> uploadLogs() {
        List<String> sent = new ArrayList<>();
        LogConfig current = config;
        List<File> files = LogFileUtils.listLogFiles(QLog.getLogDirectory());
        if (current == null || files == null) {
            return sent;
        }
        String base = current.getUploadUrl().endsWith("/") ? current.getUploadUrl() : current.getUploadUrl() + "/";
        for (File file : files) {
            if (!file.getName().endsWith("_end.log") || uploaded.contains(file.getAbsolutePath())) {
                continue;
            }
            Request request = new Request.Builder()
                    .url(base + logPath + file.getName())
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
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
