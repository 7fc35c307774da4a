package com.pridelor.libbase.videoedit.view.kt.utils;

import java.util.Locale;

/**
 * Time texts of the video editor: stringForTime gives an FFmpeg time ("hh:mm:ss.mmm") for -ss and
 * -t, stringForTimeSeconds gives the "mm:ss" labels of the panels.
 */
public final class TrimVideoUtils {
    public static final TrimVideoUtils INSTANCE = new TrimVideoUtils();

    private TrimVideoUtils() {
    }

    public final String stringForTime(long timeMs) {
        if (timeMs < 0) {
            timeMs = 0;
        }
        long hours = timeMs / 3600000;
        long minutes = timeMs / 60000 % 60;
        long seconds = timeMs / 1000 % 60;
        long millis = timeMs % 1000;
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", hours, minutes, seconds, millis);
    }

    public final String stringForTimeSeconds(float timeMs) {
        int totalSeconds = Math.round(Math.max(timeMs, 0f) / 1000f);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
