/*
 * Log upload setting sent by the log server: whether client logs are to be uploaded.
 */
package com.pridelor.libbase.qlog.pushlog.http.entity;

public class LogConfig {
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
