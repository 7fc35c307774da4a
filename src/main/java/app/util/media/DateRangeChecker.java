package app.util.media;

import android.media.MediaMetadataRetriever;

/** Places a modified time (milliseconds) relative to now: within the last week or month, or older. */
public class DateRangeChecker {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long WEEK = 7 * DAY;
    private static final long MONTH = 30 * DAY;

    public static boolean isWithinWeek(long time) {
        return System.currentTimeMillis() - time <= WEEK;
    }

    public static boolean isWithinMonth(long time) {
        return System.currentTimeMillis() - time <= MONTH;
    }

    public static boolean isOverMonth(long time) {
        return System.currentTimeMillis() - time > MONTH;
    }

    /** The duration of the video at path in milliseconds, 0 when it cannot be read. */
    public static long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
