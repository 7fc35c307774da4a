/* Stand-in for mobile-ffmpeg's LogCallback (the native library cannot run here): receives ffmpeg's log lines. */
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
