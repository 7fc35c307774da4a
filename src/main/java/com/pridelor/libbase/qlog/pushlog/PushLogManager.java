/*
 * Holds where client logs go on the log server (a path per app) and whether uploading is on, as
 * the last log config said.
 */
package com.pridelor.libbase.qlog.pushlog;

import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;

public class PushLogManager {
    private static final PushLogManager instance = new PushLogManager();

    private String logPath;
    private boolean uploadEnabled;

    public static PushLogManager getInstance() {
        return instance;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getLogPath() {
        return logPath;
    }

    public void applyConfig(LogConfig config) {
        uploadEnabled = config != null && config.isEnable();
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }
}
