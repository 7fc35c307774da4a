/* Stand-in for mobile-ffmpeg's Config: return codes and the log callback that FFmpeg hands ffmpeg's output to. */
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile LogCallback logCallback;
    private static volatile int lastReturnCode;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static int getLastReturnCode() {
        return lastReturnCode;
    }

    static void log(long executionId, String line) {
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.apply(new LogMessage(executionId, line));
        }
    }

    static void setLastReturnCode(int code) {
        lastReturnCode = code;
    }
}
