/*
 * Static helpers that read media properties from a file path. Track lookup and duration in
 * microseconds go through MediaExtractor, while rotation, duration in seconds and dimensions go
 * through MediaMetadataRetriever. Each retriever is released in finally whether or not extraction
 * succeeded. Width and height are swapped for a rotation of 90 or 270 so callers see the displayed
 * orientation, and isLandscape compares those values. A tier table maps a pixel count to a target
 * bitrate.
 */
package com.pridelor.libbase.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

public class MediaUtils {

    public static int findVideoTrack(MediaExtractor extractor) {
        // Select the first video track we find, ignore the rest.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                return i;
            }
        }
        // The loop found no track whose MIME type starts with "video/"; callers must check for -1
        // before using the index.
        return -1;
    }

    public static int findAudioTrack(MediaExtractor extractor) {
        // Select the first audio track we find, ignore the rest.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio/")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Release errors are logged and swallowed so they cannot replace the result, or an exception
     * thrown in the try block.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int getVideoRotation(String video_path) {
        String rotation = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video_path);
            rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } finally {
            release(retriever);
        }
        // Missing rotation metadata reads as 0.
        return rotation == null ? 0 : Integer.parseInt(rotation);
    }

    public static int getDurationSec(String video_path) {
        String time = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video_path);
            time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            release(retriever);
        }
        // Metadata duration is in milliseconds, and integer division truncates: "5999" gives 5.
        return Integer.parseInt(time) / 1000;
    }

    public static long getDurationUs(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);

            // Any exception thrown while reading tracks, such as when no video track is found, is
            // caught below and returns 0.
            int videoTrackIndex = findVideoTrack(extractor);
            MediaFormat format = extractor.getTrackFormat(videoTrackIndex);
            long duration = 0l;
            // A video format without KEY_DURATION leaves the duration at 0. MediaFormat stores
            // duration in microseconds.
            if (format.containsKey(MediaFormat.KEY_DURATION)) {
                duration = format.getLong(MediaFormat.KEY_DURATION);
            }
            return duration;
        } catch (Exception ex) {
            return 0l;
        } finally {
            extractor.release();
        }
    }

    /**
     * Each getter opens its own retriever, so the file is read twice. Equal sides count as
     * landscape. For example, a 1080x1920 file with rotation 90 reports width 1920 and height
     * 1080, giving true.
     */
    public static boolean isLandscape(String video_path) {
        int width = getVideoWidth(video_path);
        int height = getVideoHeight(video_path);
        return width >= height;
    }

    public static int getVideoHeight(String video_path) {
        String height = null;
        String width = null;
        String rotation = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video_path);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // With rotation 90 or 270 the stored width is the displayed height. A 1920x1080 file
            // with rotation 90 returns 1920 here. Other rotation values, including null, keep the
            // stored height.
            if ("90".equals(rotation) || "270".equals(rotation)) {
                height = width;
            }
        } finally {
            release(retriever);
        }
        return height == null ? 0 : Integer.parseInt(height);
    }

    public static int getVideoWidth(String video_path) {
        String height = null;
        String width = null;
        String rotation = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video_path);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Mirrors getVideoHeight: the stored height becomes the displayed width for rotation
            // 90 or 270.
            if ("90".equals(rotation) || "270".equals(rotation)) {
                width = height;
            }
        } finally {
            release(retriever);
        }
        return width == null ? 0 : Integer.parseInt(width);
    }

    /**
     * resolution is a pixel count, width times height, checked against ascending tiers with the
     * first match winning. 1280x720 is 921600, which equals 640*1440, so it gets 2560*1024 =
     * 2621440. Anything above 1088*1920 keeps the default of 3584*1000.
     */
    public static int getRecommendedBitrate(int resolution) {
        int bitRate = 3584 * 1000;
        if (resolution <= 640 * 360) {
            bitRate = 1000 * 1024;
        } else if (resolution <= 480 * 640) {
            bitRate = 1500 * 1024;
        } else if (resolution <= 400 * 960) {
            bitRate = 1800 * 1024;
        } else if (resolution <= 544 * 960) {
            bitRate = 2048 * 1024;
        } else if (resolution <= 640 * 1440) {
            bitRate = 2560 * 1024;
        } else if (resolution <= 1088 * 1920) {
            bitRate = 3072 * 1024;
        }
        return bitRate;
    }

}
