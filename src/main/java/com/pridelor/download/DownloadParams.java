package com.pridelor.download;

/**
 * What DownloadTool fetches: the remote URL and the full local file path it is written to.
 */
public class DownloadParams {
    private String downloadUrl;
    private String savePath;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
