/*
 * Reads media metadata through MediaMetadataRetriever, one lookup per call. Each getter creates
 * its own retriever and points it at Uri.parse(uri) with the given Context. It reads the metadata
 * it needs and releases the retriever in finally, so no native retriever outlives the call. Failures
 * are printed and turned into a fallback return value rather than thrown. getVideoInfo is what
 * MediaPaths uses to decide whether a file counts as a video.
 */
package com.pridelor.libbase.libplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.pridelor.libbase.libplayer.bean.VideoInfo;
import com.pridelor.libbase.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class MediaMetadataUtils {

    private static final String TAG = "pCCypp3";

    /**
     * extractMetadata returns null when the key is absent. Long.parseLong(null) then throws, which
     * is caught, so missing duration and unreadable files both yield 0.
     */
    public static long getDuration(Context context, String uri) {
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            Uri parse = Uri.parse(uri);
            mmr.setDataSource(context, parse);
            return Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mmr != null) {
                try { mmr.release(); } catch (Exception ignored) { }
            }
        }
        return 0;
    }

    /**
     * 视频高度
     * @throws IOException
     */
    public static int getHeight(Context context, String uri) throws IOException {
        int height = -1;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, Uri.parse(uri));
            String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(heightStr)) {
                height = Integer.parseInt(heightStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(mmr!= null){
                try { mmr.release(); } catch (Exception ignored) { }
            }
        }
        return height;
    }


    /**
     * 视频宽度
     * @throws IOException
     */
    public static int getWidth(Context context, String uri) throws IOException {
        int width = -1;
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, Uri.parse(uri));
            String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (!TextUtils.isEmpty(widthStr)) {
                width = Integer.parseInt(widthStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(mmr!= null){
                try { mmr.release(); } catch (Exception ignored) { }
            }
        }
        return width;
    }
    /**
     * 获取视频旋转角度
     * @throws IOException
     */
    public static String getRotation(Context context, String uri) throws IOException {
        String rotation = "";
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, Uri.parse(uri));
            rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(mmr!= null){
                try { mmr.release(); } catch (Exception ignored) { }
            }
        }
        return rotation;
    }

    /**
     * 读取 METADATA_KEY_VIDEO_FRAME_COUNT 元数据
     *
     * @throws IOException
     */
    public static long getFrameCount(Context context, String uri) throws IOException {
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, Uri.parse(uri));
            long frameCount = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            return frameCount;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(mmr!= null){
                try { mmr.release(); } catch (Exception ignored) { }
            }
        }
        return 0;
    }

    // 由帧数和时长计算帧率
    public static float getFrameRate(Context context, String uri) throws IOException {
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, Uri.parse(uri));
            long frames = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            long durationMs = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return durationMs > 0 ? frames * 1000f / durationMs : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            if(mmr!= null){
               try { mmr.release(); } catch (Exception ignored) { }
            }
        }
        return 0;
    }

    /**
     * Unlike the other readers this has no try/catch, so failures from setDataSource reach the
     * caller. With no time argument, getFrameAtTime picks a representative frame on its own.
     */
    public static Bitmap getThumbnail(String uri){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            return retriever.getFrameAtTime();
        } finally {
            try { retriever.release(); } catch (Exception ignored) { }
        }
    }

    /**
     * Resolution is assigned only after the duration parses. If duration is missing, both fields
     * stay as a new VideoInfo holds them. If width is missing but duration is present, the string
     * contains "null", for example "nullx1080".
     */
    public static VideoInfo getVideoInfo(Context context, String uri){
        VideoInfo videoInfo = new VideoInfo();
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(context, Uri.parse(uri));
            String width   = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height  = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoInfo.duration = duration;
            videoInfo.resolution = (width + "x" + height);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(mmr!= null){
               try { mmr.release(); } catch (Exception ignored) { }
            }
        }
        return videoInfo;
    }

    /**
     * Uses a fixed hidden .qnet folder at the storage root, independent of the file_main_path
     * resource that MediaPaths uses.
     */
    public static File getScreenImageTempFile(){
        String appDataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".qnet";
        return new File(FileUtils.ensureDir(appDataPath), ".ScreenImageTemp");
    }

    /**
     * Uses the same lazy holder idiom as MediaPaths. All readers are static, so the instance holds
     * no state.
     */
    public static MediaMetadataUtils getInstance() {
        return MediaMetadataHolder.getInstance();
    }

    public static class MediaMetadataHolder {
        private static MediaMetadataUtils INSTANCE = new MediaMetadataUtils();

        private MediaMetadataHolder() {
        }

        public static MediaMetadataUtils getInstance() {
            return INSTANCE;
        }
    }
}
