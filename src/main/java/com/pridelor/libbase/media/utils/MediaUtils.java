/*
 * Reads a video's or audio file's size, rotation and duration (ms) with MediaMetadataRetriever;
 * 0 (or "0" for the rotation) when the file cannot be read.
 */
package com.pridelor.libbase.media.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

public class MediaUtils {

    private static String extract(String path, int key) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getDuration(Context context, String path) {
        return parse(extract(path, MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    public static long getVideoDuration(Context context, String path) {
        return getDuration(context, path);
    }

    public static long getVideoWidth(Context context, String path) {
        return parse(extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
    }

    public static long getVideoHeight(Context context, String path) {
        return parse(extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    }

    public static String getVideoRotation(Context context, String path) {
        String rotation = extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        return TextUtils.isEmpty(rotation) ? "0" : rotation;
    }
}
