/*
 * The log-upload settings the log server sends (/client/logs/config): whether this device should
 * upload its logs, and the server to upload them to.
 */
package com.pridelor.libbase.qlog.pushlog.http.entity;

public class LogConfig {

    private boolean upload;
    private String uploadUrl;

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
