/*
 * Every public getter goes through extract, which opens a new MediaMetadataRetriever for each
 * call, reads one key and releases it, so reading both width and height opens the file twice.
 * extractLong turns that text into a number and treats missing or non-integer text as 0. No state
 * is kept between calls.
 */
package com.pridelor.libbase.media.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads a media file's metadata (duration in milliseconds, video size and rotation) with
 * MediaMetadataRetriever. A path that cannot be read gives 0 (or null for the rotation).
 */
public class MediaUtils {

    private static String extract(Context context, String path, int key) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("content://") || path.startsWith("file://")) {
                retriever.setDataSource(context, Uri.parse(path));
            } else {
                retriever.setDataSource(path);
            }
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            // Any failure, from a bad path to an unsupported format, is read as a missing value.
            return null;
        } finally {
            // The release runs on every path, and its own failure is swallowed so it cannot
            // replace the value being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long extractLong(Context context, String path, int key) {
        String value = extract(context, path, key);
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            // trim removes surrounding whitespace, but a decimal such as "12.5" does not parse and
            // gives 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long getDuration(Context context, String path) {
        return extractLong(context, path, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public static long getVideoDuration(Context context, String path) {
        return getDuration(context, path);
    }

    /**
     * The rotation comes back as raw text, such as "90", and is null rather than 0 when missing.
     */
    public static String getVideoRotation(Context context, String path) {
        return extract(context, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    public static long getVideoWidth(Context context, String path) {
        return extractLong(context, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public static long getVideoHeight(Context context, String path) {
        return extractLong(context, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }
}
