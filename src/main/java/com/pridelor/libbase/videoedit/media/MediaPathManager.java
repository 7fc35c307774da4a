/*
 * Resolves storage directories for edited video, audio and images under the public DCIM folder,
 * and static setters can override the video root, audio folder and image folder. Each getter uses
 * the custom directory only when it already exists and otherwise falls back to a fixed default.
 * The helper getters build hidden subfolders under the base directory, creating the base first and
 * returning an empty string if that fails. All state is static; the singleton instance carries no
 * data of its own.
 */
package com.pridelor.libbase.videoedit.media;

import android.os.Environment;

import com.pridelor.libbase.utils.FileUtils;

import java.io.File;

public class MediaPathManager {
    private static final String TAG = "pCpp3y3R3";
    /**
     * The defaults are computed once, when the class is loaded.
     */
    private static String videoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/QnetEditVideo";
    private static String audioDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/QnetAudio";
    private static String imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/QnetImage";
    /**
     * Empty by default; getBaseDir uses it only when FileUtils.getDirFile gives back an existing
     * directory for it.
     */
    private static String customRoot = "";
    // 自定义输出图片目录
    private static String customImageDir = "";
    // 自定义输出音频目录
    private static String customAudioDir = "";

    /**
     * The nested class is initialized on the first getInstance call, and the instance is created
     * at that point.
     */
    public static class SingletonHolder {
        private static MediaPathManager INSTANCE = new MediaPathManager();

        private SingletonHolder() {
        }

        public static MediaPathManager getInstance() {
            return INSTANCE;
        }
    }

    public static MediaPathManager getInstance() {
        return MediaPathManager.SingletonHolder.getInstance();
    }

    /**
     * The returned file may still not exist, so the path getters below check for it and create it.
     */
    public static File getBaseDir() {

        File dirFile = FileUtils.getDirFile(customRoot);
        if (dirFile != null && dirFile.exists()) {
            return dirFile;
        }
        dirFile = FileUtils.getDirFile(videoDir);
        return dirFile;
    }


    public static File getAudioDirFile() {
        File dirFile = FileUtils.getDirFile(customAudioDir);
        if (dirFile != null && dirFile.exists()) {
            return dirFile;
        }
        dirFile = FileUtils.getDirFile(audioDir);
        return dirFile;
    }

    public static File getImageDir() {
        File dirFile = FileUtils.getDirFile(customImageDir);
        if (dirFile != null && dirFile.exists()) {
            return dirFile;
        }
        dirFile = FileUtils.getDirFile(imageDir);
        return dirFile;
    }

    /**
     * 获取临时目录
     */
    public static String getTempDir() {
        // If the base directory is missing and cannot be created, the empty string signals
        // failure. FFmpegTask.release deletes the directory at this path.
        File baseDir = getBaseDir();
        if (!baseDir.exists()) {
            if (!baseDir.mkdirs()) {
                return "";
            }
        }
        String tempPath = baseDir.getAbsolutePath() + "/.videoEditTemp";
        // The result is not checked, so the path is returned whether or not the subfolder was
        // made.
        FileUtils.getDirFile(tempPath);
        return tempPath;
    }

    public static String getReverseTempDir() {
        File file = getBaseDir();
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return "";
            }
        }
        String tempPath = file.getAbsolutePath() + "/.reverseTemp";
        FileUtils.getDirFile(tempPath);
        return tempPath;
    }

    public static String getReverseVideoDir() {
        File file = getBaseDir();
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return "";
            }
        }
        // Nested under the same .reverseTemp folder as getReverseTempDir, next to VideoSplit.
        String tempPath = file.getAbsolutePath() + "/.reverseTemp/VideoReverse";
        FileUtils.getDirFile(tempPath);
        return tempPath;
    }

    public static String getVideoSplitDir() {
        File file = getBaseDir();
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return "";
            }
        }
        String tempPath = file.getAbsolutePath() + "/.reverseTemp/VideoSplit";
        FileUtils.getDirFile(tempPath);
        return tempPath;
    }

    public static String getWatermarkStickerDir() {
        File file = getBaseDir();
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return "";
            }
        }
        String tempPath = file.getAbsolutePath() + "/.watemarkSticker";
        FileUtils.getDirFile(tempPath);
        return tempPath;
    }

    /*
     * 字幕 存储目录
     * */
    public static String getSubtitleStickerDir() {
        File file = getBaseDir();
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return "";
            }
        }
        String tempPath = file.getAbsolutePath() + "/.subTitleSticker";
        FileUtils.getDirFile(tempPath);
        return tempPath;
    }

    /**
     * Not validated; it takes effect on the next getBaseDir call, and only if the directory
     * exists.
     */
    public static void setCustomRoot(String customRoot) {
        MediaPathManager.customRoot = customRoot;
    }

    public static void setCustomImageDir(String customImageDir) {
        MediaPathManager.customImageDir = customImageDir;
    }

    public static void setCustomAudioDir(String customAudioDir) {
        MediaPathManager.customAudioDir = customAudioDir;
    }

    public static String getCustomRoot() {
        return customRoot;
    }

    public static String getCustomAudioDir() {
        return customAudioDir;
    }
}
