/*
 * Maps downloadable template entities to local file paths under the app's internal files folder
 * and checks whether those files are already present. resolvePath chooses a folder from the
 * entity's concrete class and, for background and video templates, its template type. It then
 * joins that folder with the file name UrlUtils extracts from the entity's URL. isDownloaded and
 * hasCachedFile both count a file as present only when it exists with a non-zero size.
 */
package app.storage.templates;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libvideo.http.entity.BackgroundTemplateEntity;
import com.pridelor.libvideo.http.entity.EffectEntity;
import com.pridelor.libvideo.http.entity.FrameTemplateEntity;
import com.pridelor.libvideo.http.entity.MusicEntity;
import com.pridelor.libvideo.http.entity.VideoTemplateEntity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Objects;

import app.storage.dirs.AppDirs;
import app.config.DownloadFileConfig;
import app.image.util.UrlUtils;

public class TemplateStore {

    /**
     * The folder names are public and non-final, so reassigning one redirects every later lookup
     * and ensureDir call that uses it.
     */
    public static String GIF_BACKGROUND_DIR = "gifBackgroundTemplates";

    public static String HAIR_STYLE_DIR = "hairStyleTemplates";

    public static String AE_VIDEO_DIR = "aeVideoTemplates";

    public static String DEFAULT_BACKGROUND_DIR = "defaultBackgroundTemplates";

    private static final String TAG = "pCpp3y3R3";

    public static String MUSIC_DIR = "musics";

    public static String DEFAULT_VIDEO_DIR = "defaultVideoTemplates";
    public static String FRAME_DIR = "frameTemplates";

    /**
     * Only the path is examined; the result is that of isNonEmptyFile.
     */
    public static boolean hasCachedFile(Context context, String filePath) throws NullPointerException {
        return isNonEmptyFile(filePath);
    }

    public static String aeVideoDir(Context context) {
        return ensureDir(context, AE_VIDEO_DIR);
    }

    /**
     * An entity that resolvePath cannot classify yields "", which is reported as not downloaded.
     */
    public static boolean isDownloaded(Context context, DownloadFileConfig downloadableEntity) throws NullPointerException {
        String templatePath = resolvePath(context, downloadableEntity);
        if (TextUtils.isEmpty(templatePath))
            return false;
        return isNonEmptyFile(templatePath);
    }

    /**
     * Type 1 maps to the GIF or AE folder and type 0 to the default folder; any other type leaves
     * folder empty. For example, a VideoTemplateEntity of type 1 maps to
     * <filesDir>/aeVideoTemplates/<name>, while type 2 returns "". Music returns early with its
     * own path and skips the folder check. A null context throws before any type test.
     */
    public static String resolvePath(Context context, DownloadFileConfig template) throws NullPointerException {
        String targetPath = "";
        String fileName = "";
        String folder = "";
        Objects.requireNonNull(context, "context = null");
        if (template instanceof BackgroundTemplateEntity) {
            targetPath = ((BackgroundTemplateEntity) template).getTemplatefile();
            if (((BackgroundTemplateEntity) template).getTemplatetype() == 1) {
                folder = GIF_BACKGROUND_DIR;
            } else if (((BackgroundTemplateEntity) template).getTemplatetype() == 0) {
                folder = DEFAULT_BACKGROUND_DIR;
            }
        } else if (template instanceof FrameTemplateEntity) {
            targetPath = ((FrameTemplateEntity) template).getTemplatefile();
            folder = FRAME_DIR;
        } else if (template instanceof VideoTemplateEntity) {
            targetPath = ((VideoTemplateEntity) template).getTemplatefile();
            if (((VideoTemplateEntity) template).getTemplatetype() == 1) {
                folder = AE_VIDEO_DIR;
            } else if (((VideoTemplateEntity) template).getTemplatetype() == 0) {
                folder = DEFAULT_VIDEO_DIR;
            }
        } else if (template instanceof MusicEntity) {
            targetPath = AppDirs.localMusicDir(context) + File.separator + UrlUtils.getFileName(template.getDownLoadFile());
            return targetPath;
        } else if (template instanceof EffectEntity.FaceList) {
            targetPath = template.getDownLoadFile();
            folder = HAIR_STYLE_DIR;
        }
        // An unknown entity class, a missing URL or an unmatched template type all end here with
        // an empty string.
        if (TextUtils.isEmpty(targetPath) || TextUtils.isEmpty(folder)) {
            QLog.logDebug(TAG, "无法识别模版类型");
            return "";
        }
        fileName = UrlUtils.getFileName(targetPath);
        // ensureDir creates the folder as a side effect, so resolving a path also prepares its
        // destination.
        String folderName = ensureDir(context, folder);
        return folderName + File.separator + fileName;
    }

    private static long fileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    public static String defaultBackgroundDir(Context context) {
        return ensureDir(context, DEFAULT_BACKGROUND_DIR);
    }

    /**
     * A missing file measures 0 and gives false. Any exception while measuring also gives false
     * instead of propagating.
     */
    public static boolean isNonEmptyFile(String filePath) {
        File file = new File(filePath);
        long size = 0;
        try {
            size = fileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return size != 0;
    }

    /**
     * The result of mkdirs is ignored, and the path is returned whether or not the folder now
     * exists. A null context gives "".
     */
    private static String ensureDir(Context context, String subDir) {
        if (context == null) {
            return "";
        }
        String dirPath = context.getFilesDir() + File.separator + subDir;
        new File(dirPath).mkdirs();
        return dirPath;
    }

    public static String defaultVideoDir(Context context) {
        return ensureDir(context, DEFAULT_VIDEO_DIR);
    }

    public static String gifBackgroundDir(Context context) {
        return ensureDir(context, GIF_BACKGROUND_DIR);
    }
}
