/*
 * Starts a download per call through ApiClient and mirrors its progress, final path and errors
 * onto a DownloadEntity that goes to the registered Callback. Completed URL-to-path pairs go into
 * a map shared by every instance. isDownload reads that map and also checks that the file is still
 * on disk. Set the callback before startDownload, because events arriving without a callback are
 * dropped. unRegister clears the callback and disposes the latest request's subscription.
 */
package com.pridelor.download;

import com.arialyy.aria.core.download.DownloadEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import qcom.zhouyou.http.ApiClient;
import qcom.zhouyou.http.callback.DownloadCallback;
import qcom.zhouyou.http.exception.ApiException;

/**
 * Downloads one URL to a local file through the app's HTTP client, reporting progress on a
 * DownloadEntity, and remembers which URLs were downloaded (while their file exists).
 */
public class DownloadTool {

    public interface Callback {
        void onRunning(DownloadEntity downloadEntity);

        void onComplete(DownloadEntity downloadEntity);

        void onError(DownloadEntity downloadEntity, Exception exception);
    }

    /**
     * Static and locked on itself, so a completion recorded by one instance is visible to all.
     * Entries are never removed.
     */
    private static final Map<String, String> DOWNLOADED = new HashMap<>();

    private Callback callback;
    private Disposable disposable;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isDownload(String url) {
        String path;
        synchronized (DOWNLOADED) {
            path = url == null ? null : DOWNLOADED.get(url);
        }
        // A remembered URL whose file has since been deleted reports false, but its entry stays in
        // the map.
        return path != null && new File(path).exists();
    }

    public void startDownload(DownloadParams params) {
        File out = new File(params.getSavePath());
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl(params.getDownloadUrl());
        entity.setFilePath(out.getAbsolutePath());
        // Each call overwrites disposable, so unRegister cancels only this instance's most recent
        // download.
        disposable = ApiClient.download(params.getDownloadUrl())
                .savePath(out.getParent())
                .saveName(out.getName())
                .execute(new DownloadCallback<String>() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength, boolean done) {
                        entity.setCurrentProgress(bytesRead);
                        // A negative content length is stored as 0.
                        entity.setFileSize(Math.max(contentLength, 0));
                        // The last progress call, with done set, is not passed on as running.
                        if (callback != null && !done) {
                            callback.onRunning(entity);
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        entity.setFilePath(path);
                        synchronized (DOWNLOADED) {
                            DOWNLOADED.put(params.getDownloadUrl(), path);
                        }
                        if (callback != null) {
                            callback.onComplete(entity);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (callback != null) {
                            callback.onError(entity, e);
                        }
                    }
                });
    }

    public void unRegister() {
        callback = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
