/*
 * Maps template entities to local file paths and reports whether a template's file exists with
 * non-zero size. getTemplatePath picks a subfolder of the app's internal files directory by entity
 * class, and for backgrounds and videos also by template type. Music files go to the music folder
 * on external storage instead. isTemplateReady combines that path with isFileNonEmpty. Every
 * directory getter creates its folder as a side effect, and the public static folder-name fields
 * can be reassigned, which changes the paths returned by all later calls.
 */
package app.template;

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

import app.config.DownloadFileConfig;
import app.storage.StoragePaths;
import app.poster.util.UrlUtils;

public class TemplateManager {
    private static final String TAG = "pCpp3y3R3";
    public static String musicDir = "musics";
    public static String defaultBackgroundDir = "defaultBackgroundTemplates";
    public static String GifBackgroundDir = "gifBackgroundTemplates";
    public static String AeVideoDir = "aeVideoTemplates";
    public static String defaultVideoDir = "defaultVideoTemplates";
    public static String frameDir = "frameTemplates";
    public static String HairStyleDir = "hairStyleTemplates";

    /**
     * 指定路径的文件是否已下载，即文件存在且非空
     *
     * @param fileName 文件路径
     * @return true，已下载
     */
    public static boolean isDownloaded(Context context, String fileName) throws NullPointerException {
        // The path is checked exactly as given and is not resolved against any template folder.
        return isFileNonEmpty(fileName);
    }

    public static String getAeVideoDir(Context context) {
        return getTemplateDir(context, AeVideoDir);
    }

    /**
     * 指定模板是否已下载，即文件存在且非空
     *
     * @param template 传具体实例的模板，如{@link BackgroundTemplateEntity}
     * @return true，已下载
     * @throws NullPointerException context为null
     */
    public static boolean isTemplateReady(Context context, DownloadFileConfig template) throws NullPointerException {
        // A null context makes getTemplatePath throw NullPointerException before any file is
        // checked.
        String templatePath = getTemplatePath(context, template);
        // An empty path means the type or file name was not recognized, and it counts as not
        // ready.
        if (TextUtils.isEmpty(templatePath)) {
            return false;
        }

        return isFileNonEmpty(templatePath);
    }

    /**
     * 获取模板数据在本地的存储路径
     *
     * @param context  context
     * @param template 模板
     * @return 本地路径，无法识别模板类型时为空字符串
     * @throws NullPointerException context为null
     */
    public static String getTemplatePath(Context context, DownloadFileConfig template)
            throws NullPointerException {
        Objects.requireNonNull(context, "context = null");
        String templateFile = "";
        String dirName = "";
        // 类型判断
        if (template instanceof BackgroundTemplateEntity) {
            templateFile = ((BackgroundTemplateEntity) template).getTemplatefile();
            // Type 1 goes to the GIF folder and 0 to the plain background folder, while any other
            // type leaves dirName empty so the method returns "".
            if (((BackgroundTemplateEntity) template).getTemplatetype() == 1) {
                dirName = GifBackgroundDir;
            } else if (((BackgroundTemplateEntity) template).getTemplatetype() == 0) {
                dirName = defaultBackgroundDir;
            } else {
                dirName = "";
            }

        } else if (template instanceof FrameTemplateEntity) {
            FrameTemplateEntity frameTemplate = (FrameTemplateEntity) template;
            templateFile = frameTemplate.getTemplatefile();
            dirName = frameDir;

        } else if (template instanceof VideoTemplateEntity) {
            templateFile = ((VideoTemplateEntity) template).getTemplatefile();
            // The video types use the same rule: 1 goes to the AE folder, 0 to the default folder,
            // and anything else gives "".
            if (((VideoTemplateEntity) template).getTemplatetype() == 1) {
                dirName = AeVideoDir;
            } else if (((VideoTemplateEntity) template).getTemplatetype() == 0) {
                dirName = defaultVideoDir;
            } else {
                dirName = "";
            }
        } else if (template instanceof MusicEntity) {
            // The music folder File is appended through its string form, and this branch skips the
            // empty-name check below.
            return StoragePaths.getMusicDir(context) + File.separator + UrlUtils.getFileNameFromUrl(template.getDownLoadFile());
        } else if (template instanceof EffectEntity.FaceList) {
            // Face list items take the download file field, not a template file field.
            templateFile = template.getDownLoadFile();
            dirName = HairStyleDir;
        }
        // A null template, or any other DownloadFileConfig class, also ends here because no branch sets
        // either value.
        if (TextUtils.isEmpty(templateFile) || TextUtils.isEmpty(dirName)) {
            QLog.log(TAG, "无法识别模版类型");
            return "";
        }
        // For example, files dir "/data/x/files" with a frame template gives
        // "/data/x/files/frameTemplates/" followed by the name from UrlUtils.getFileNameFromUrl.
        return getTemplateDir(context, dirName) + File.separator + UrlUtils.getFileNameFromUrl(templateFile);


    }

    /**
     * 获取文件大小
     *
     * @param f 文件
     * @return 文件大小 byte，文件不存在为0
     * @throws Exception 读取文件失败
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            // A missing file returns 0 without opening anything, and try-with-resources closes the
            // stream even when available throws.
            try (FileInputStream fis = new FileInputStream(f)) {
                size = fis.available();
            }
        }
        return size;
    }

    public static String getDefaultBackgroundDir(Context context) {
        return getTemplateDir(context, defaultBackgroundDir);
    }

    /***
     * 指定文件是否非0长度的文件
     *
     * @param filepath 文件绝对路径
     * @return true，非0
     */
    public static boolean isFileNonEmpty(String filepath) {
        File file = new File(filepath);
        try {
            long fileS = getFileSize(file);
            // Any exception while opening or reading is printed and the file is treated as empty.
            if (fileS != 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getTemplateDir(Context context, String dir) {
        // A null context returns "" here instead of throwing, unlike getTemplatePath.
        if (context == null) {
            return "";
        }
        String path = "";
        // Every public directory getter and getTemplatePath goes through this method, so asking
        // for a path also creates its folder.
        path = context.getFilesDir() + File.separator + dir;
        File fileDir = new File(path);

        fileDir.mkdirs();
        return path;
    }

    public static String getDefaultVideoDir(Context context) {
        return getTemplateDir(context, defaultVideoDir);
    }

    public static String getGifBackgroundDir(Context context) {
        return getTemplateDir(context, GifBackgroundDir);
    }
}
