/*
 * Text for media durations and file dates: format(ms) gives mm:ss (h:mm:ss from an hour on),
 * formatDate gives the day, formatTime the day and time.
 */
package com.pridelor.libbase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DurationFormatter {

    public static String format(long durationMs) {
        long totalSeconds = Math.max(0, durationMs) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
}
