/*
 * Maps downloaded template entities to local file paths and checks whether those files hold data.
 * getTemplateLocalPath picks a folder under the app's private files directory by entity class, and
 * for background and video templates also by template type. It then appends the name
 * UrlUtils.getFileName derives from the entity's file. Music is the exception and goes to the
 * external music folder from StoragePaths. isTemplateDownloaded combines that path with
 * hasContent, which counts a file as present only when it reports a nonzero size.
 */
package app.template.effect;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.utils.LogUtils;
import com.pridelor.libvideo.http.entity.BackgroundTemplateEntity;
import com.pridelor.libvideo.http.entity.EffectEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.libvideo.http.entity.MusicEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Objects;

import app.config.DownloadFileConfig;
import app.template.storage.StoragePaths;
import app.template.common.util.UrlUtils;

public class TemplateDirs {

    private static final String TAG = "pCpp3y3R3";
    /**
     * These are folder names under the files directory; they are public and non-final, so
     * assigning one changes where every later lookup points.
     */
    public static String musicDir = "musics";
    public static String frameDir = "frameTemplates";
    public static String defaultBackgroundDir = "defaultBackgroundTemplates";
    public static String gifBackgroundDir = "gifBackgroundTemplates";
    public static String defaultVideoDir = "defaultVideoTemplates";

    public static String aeVideoDir = "aeVideoTemplates";

    public static String hairStyleDir = "hairStyleTemplates";


    public static String getGifBackgroundDir(Context context) {
        return ensureDir(context, gifBackgroundDir);
    }

    public static String getDefaultBackgroundDir(Context context) {
        return ensureDir(context, defaultBackgroundDir);
    }

    public static String getDefaultVideoDir(Context context) {
        return ensureDir(context, defaultVideoDir);
    }

    public static String getAeVideoDir(Context context) {
        return ensureDir(context, aeVideoDir);
    }

    /**
     * Returns the path string rather than a File, and runs mkdirs on every lookup so the folder
     * exists before anything is written into it. A null context gives an empty string.
     */
    private static String ensureDir(Context context, String dirName) {
        if (context == null) {
            return "";
        }
        String dir = context.getFilesDir() + File.separator + dirName;
        File res = new File(dir);
        res.mkdirs();
        return dir;
    }

    public static boolean isTemplateFile(Context context, String path) throws NullPointerException {
        return hasContent(path);
    }

    /**
     * 判断是否已下载
     */
    public static boolean isTemplateDownloaded(Context context, DownloadFileConfig downloadable) throws NullPointerException {
        // An unrecognised entity yields an empty path, which reports not downloaded instead of
        // probing some unrelated file.
        String localPath = getTemplateLocalPath(context, downloadable);
        if (TextUtils.isEmpty(localPath)) {
            return false;
        }
        return hasContent(localPath);
    }

    public static String getTemplateLocalPath(Context context, DownloadFileConfig o) throws NullPointerException {
        // Throws NullPointerException with the message "context = null" before any type check. A
        // null entity matches no branch and ends at the empty return.
        Objects.requireNonNull(context, "context = null");
        String file = "";
        String dir = "";
        if (o instanceof BackgroundTemplateEntity) {
            BackgroundTemplateEntity t = (BackgroundTemplateEntity) o;
            file = t.getTemplatefile();
            // Only types 1 and 0 pick a folder: type 1 uses gifBackgroundTemplates and type 0 uses
            // defaultBackgroundTemplates. Any other value leaves dir empty, so the method logs and
            // returns an empty string.
            if (t.getTemplatetype() == 1) {
                dir = gifBackgroundDir;
            } else if (t.getTemplatetype() == 0) {
                dir = defaultBackgroundDir;
            }
        } else if (o instanceof FrameTemplateEntity) {
            FrameTemplateEntity t = (FrameTemplateEntity) o;
            file = t.getTemplatefile();
            dir = frameDir;
        } else if (o instanceof VideoTemplateEntity) {
            VideoTemplateEntity t = (VideoTemplateEntity) o;
            file = t.getTemplatefile();
            if (t.getTemplatetype() == 1) {
                dir = aeVideoDir;
            } else if (t.getTemplatetype() == 0) {
                dir = defaultVideoDir;
            }
        } else if (o instanceof MusicEntity) {
            file = ((MusicEntity) o).getDownLoadFile();
            // Music returns early, bypassing both the empty-dir check below and the private files
            // directory.
            return StoragePaths.getMusicDir(context) + File.separator + UrlUtils.getFileName(file);
        } else if (o instanceof EffectEntity.FaceList) {
            file = o.getDownLoadFile();
            dir = hairStyleDir;
        }
        if (TextUtils.isEmpty(file) || TextUtils.isEmpty(dir)) {
            LogUtils.debug(TAG, "无法识别模版类型");
            return "";
        }
        return ensureDir(context, dir) + File.separator + UrlUtils.getFileName(file);
    }

    public static boolean hasContent(String path) {
        File file = new File(path);
        long size = 0;
        try {
            // A missing file reports size 0, and any exception while reading returns false; both
            // therefore mean not downloaded.
            size = getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return size != 0;
    }

    // 取得文件大小
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }
}
