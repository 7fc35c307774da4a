/*
 * Resolves where the player library keeps its media on shared external storage, and lists the
 * videos stored there. Static getters build every path from one root: the external storage
 * directory plus the file_main_path resource string. Under that root sit the video, audio and
 * image child folders, and hidden working folders beneath the video folder. String getters return
 * an empty string when the video folder cannot be created, so callers must check for it. Instance
 * methods scan the video folder into VideoInfo lists by probing each file with MediaMetadataUtils.
 * Screen recordings and screenshots go in separate app-specific folders from getExternalFilesDir.
 */
package com.pridelor.libbase.libplayer.media;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.pridelor.libbase.libplayer.R;
import com.pridelor.libbase.libplayer.bean.VideoInfo;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 集中管理素材目录结构
 */
public class MediaPaths {
    private static final String TAG = "CC33yy";

    /**
     * Lazy holder idiom: INSTANCE is created the first time the JVM initializes this class, which
     * happens on the first getInstance call, and the JVM makes that initialization thread-safe.
     */
    public static class InstanceHolder {
        private static MediaPaths INSTANCE = new MediaPaths();

        private InstanceHolder() {
        }

        public static MediaPaths getInstance() {
            return INSTANCE;
        }
    }


    public static MediaPaths getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * The main folder is passed through FileUtils.ensureDir, but the video child folder is only
     * named, not created. That is why every caller below runs its own exists/mkdirs check. When
     * video_child_path is empty, the main folder itself serves as the video folder.
     */
    public static File getVideoDir(Context context) {
        String mainPath = context.getString(R.string.file_main_path);
        String videoChildPath = context.getString(R.string.video_child_path);

        String appDataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mainPath;
        QLog.logDebug(TAG, "context : " + context);
        QLog.logDebug(TAG, "mainPath : " + mainPath);
        QLog.logDebug(TAG, "videoChildPath : " + videoChildPath);
        QLog.logDebug(TAG, "storePath : " + appDataPath);
        if (!TextUtils.isEmpty(videoChildPath)) {
            return new File(FileUtils.ensureDir(appDataPath), videoChildPath);
        }
        return FileUtils.ensureDir(appDataPath);
    }

    /**
     * Returns "" instead of a path when the video folder neither exists nor can be made. The
     * leading dot keeps the working folder hidden from file listings.
     */
    public static String getReverseTempDir(Context context) {
        File videoDir = getVideoDir(context);
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            return "";
        }
        String path = videoDir.getAbsolutePath() + "/.reverseTemp";
        FileUtils.ensureDir(path);
        return path;
    }

    /**
     * Only a path is built here and no file is created.
     */
    public static String getMergeFileListPath(Context context) {
        File videoDir = getVideoDir(context);
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            return "";
        }
        return new File(videoDir, "mergeFileList.txt").getAbsolutePath();
    }

    /**
     * Nested inside .reverseTemp, so it shares that folder with getReverseTempDir and
     * getVideoReverseDir.
     */
    public static String getVideoSplitDir(Context context) {
        File videoDir = getVideoDir(context);
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            return "";
        }
        String path = videoDir.getAbsolutePath() + "/.reverseTemp/VideoSplit";
        FileUtils.ensureDir(path);
        return path;
    }
    public static String getVideoReverseDir(Context context) {
        File videoDir = getVideoDir(context);
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            return "";
        }
        String path = videoDir.getAbsolutePath() + "/.reverseTemp/VideoReverse";
        FileUtils.ensureDir(path);
        return path;
    }

    public static String getWatermarkStickerDir(Context context) {
        File videoDir = getVideoDir(context);
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            return "";
        }
        String path = videoDir.getAbsolutePath() + "/.watemarkSticker";
        FileUtils.ensureDir(path);
        return path;
    }


    public static String getSubtitleStickerDir(Context context) {
        File videoDir = getVideoDir(context);
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            return "";
        }
        String path = videoDir.getAbsolutePath() + "/.subTitleSticker";
        FileUtils.ensureDir(path);
        return path;
    }

    /**
     * 根据时间生成编辑后的视频文件名
     */
    public static String newEditedVideoPath(Context context) {
        File videoDir = getVideoDir(context);
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String fileName = format.format(new Date()) + "_edited.mp4";
        File file = new File(videoDir, fileName);
        return file.getAbsolutePath();
    }

    public static String getVideoEditTempDir(Context context) {
        File videoDir = getVideoDir(context);
        if (!videoDir.exists() && !videoDir.mkdirs()) {
            return "";
        }

        String path = videoDir.getAbsolutePath() + "/.videoEditTemp";
        FileUtils.ensureDir(path);
        return path;
    }

    /**
     * Unlike getVideoDir, an empty audio_child_path is not special-cased, and the child folder
     * itself is not created.
     */
    public static File getAudioDir(Context context) {
        String mainPath = context.getString(R.string.file_main_path);
        String audioChildPath = context.getString(R.string.audio_child_path);

        String appDataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mainPath;
        return new File(FileUtils.ensureDir(appDataPath), audioChildPath);
    }
    public static File getImageDir(Context context) {
        String mainPath = context.getString(R.string.file_main_path);
        String imageChildPath = context.getString(R.string.image_child_path);

        String appDataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mainPath;
        return new File(FileUtils.ensureDir(appDataPath), imageChildPath);
    }

    /**
     * Produces the same location as getAudioDir but as a plain string, without running ensureDir
     * on the main folder.
     */
    public static String getAudioPath(Context context) {
        String mainPath = context.getString(R.string.file_main_path);
        String audioChildPath = context.getString(R.string.audio_child_path);
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + mainPath
                + File.separator + audioChildPath;
    }

    /**
     * Scans only the top level of the video folder and probes each file in turn. Results are
     * newest first, because the array is sorted by modification time before probing. Returns null,
     * not an empty list, when the folder is missing or cannot be listed.
     */
    public List<VideoInfo> queryMovies2(Context context) {
        QLog.logDebug(TAG, "queryMovies() : start");
        File moviesDir = getVideoDir(context);
        QLog.logDebug(TAG, "queryMovies file:" + moviesDir);
        if (moviesDir == null) {
            return null;
        }
        if (!moviesDir.exists()) {
            return null;
        }
        File[] files = moviesDir.listFiles();
        if (files == null) {
            return null;
        }
        //按修改时间倒序排序
        Arrays.sort(files, new FileTimeComparator());
        List<VideoInfo> list = new ArrayList<>();
        for (File file : files) {
            if (file.exists() && file.isFile()) {
                String filePath = file.getAbsolutePath();
                VideoInfo videoInfo = MediaMetadataUtils.getVideoInfo(context, filePath);
                // A zero duration marks a file the retriever could not read as video. Such files,
                // and empty files, are left out of the result.
                if (videoInfo.duration != 0 && file.length() > 0) {
                    videoInfo.path = filePath;
                    videoInfo.uri = filePath;
                    videoInfo.name = file.getName();
                    videoInfo.size = file.length();
                    videoInfo.lastModified = file.lastModified();
                    list.add(videoInfo);
                } else {
                    //不是视频文件
                    file.deleteOnExit();
                }
            }
        }

        return list;
    }


    /**
     * Sorts newest first. For example, lastModified 2000 for o1 and 1000 for o2 gives diff 1000,
     * so the method returns -1 and o1 comes first. The private constructor still allows the outer
     * class to create instances.
     */
    public static class FileTimeComparator implements Comparator<File> {
        private FileTimeComparator() {
        }

        @Override
        public int compare(File o1, File o2) {
            long diff = o1.lastModified() - o2.lastModified();
            if (diff > 0) {
                return -1;
            } else if (diff == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public boolean equals(Object obj) {
            return true;
        }
    }

    //目录是否会自动创建或不存在?
    public File getMoviesDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }


    /**
     * Objects.requireNonNull throws NullPointerException when the app-specific Movies folder is
     * unavailable, instead of passing null into ensureDir.
     */
    public File getScreenRecordDir(Context context) {
        File moviesDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        return FileUtils.ensureDir(Objects.requireNonNull(moviesDir).getAbsolutePath() + File.separator + "ScreenRecord");
    }

    /**
     * Returns a timestamped .mp4 path in the ScreenRecord folder without creating the file. Calls
     * in the same second share a name.
     */
    public File createScreenRecordFile(Context context) {
        File recordsDir = getScreenRecordDir(context);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String fileName = format.format(new Date()) + ".mp4";
        return new File(recordsDir, fileName);
    }

    //目录是否会自动创建或不存在?
    public File getScreenshotDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * The local variable is named moviesDir but holds the app-specific Pictures folder.
     */
    public File getScreenshotsDir(Context context) {
        File moviesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return FileUtils.ensureDir(Objects.requireNonNull(moviesDir).getAbsolutePath() + File.separator + "Screenshots");
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public List<VideoInfo> queryMoviesParallel(Context context) {
        QLog.logDebug(TAG, "queryMoviesN() : start");
        File moviesDir = getVideoDir(context);
        QLog.logDebug(TAG, "queryMoviesN file:" + moviesDir);
        if (moviesDir == null) {
            return null;
        }
        if (!moviesDir.exists()) {
            return null;
        }
        File[] files = moviesDir.listFiles();
        if (files == null) {
            return null;
        }
        List<VideoInfo> list = new CopyOnWriteArrayList<>();
        try {
            Arrays.stream(files).parallel().forEach(file -> {
                if (file.exists() && file.isFile()) {
                    String filePath = file.getAbsolutePath();
                    VideoInfo videoInfo = MediaMetadataUtils.getVideoInfo(context, filePath);
                    if (videoInfo.duration != 0 && file.length() > 0) {
                        videoInfo.path = filePath;
                        videoInfo.uri = filePath;
                        videoInfo.name = file.getName();
                        videoInfo.size = file.length();
                        videoInfo.lastModified = file.lastModified();
                        list.add(videoInfo);
                    } else {
                        //不是视频文件
                        file.deleteOnExit();
                    }
                }
            });
            // The order here comes from VideoInfo's own natural ordering, not from
            // FileTimeComparator. Any exception during the stream or the sort is only logged. The
            // list is still returned with whatever it had collected.
            List<VideoInfo> sorted = new ArrayList<>(list);
            Collections.sort(sorted);
            list.clear();
            list.addAll(sorted);

        } catch (Exception e) {
            QLog.logDebug(TAG, e.getMessage());
        }
        QLog.logDebug(TAG, "queryMovies() : finish");
        return list;
    }

    /**
     * Returns a timestamped .png path in the Screenshots folder without creating the file.
     */
    public File createScreenshotFile(Context context) {
        File recordsDir = getScreenshotsDir(context);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String fileName = format.format(new Date()) + ".png";
        return new File(recordsDir, fileName);
    }

}
