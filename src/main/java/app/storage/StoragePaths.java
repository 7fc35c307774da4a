/*
 * Builds the app's folders on external storage as the external storage root, then an optional
 * folder named by the save_root_path resource, then a feature folder whose name comes from a
 * string resource. Each public getter only supplies that resource text to resolveAppDir.
 * formatTimestampName separately builds time-based file names to place in those folders.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pridelor.libbase.file.FileUtils;
import com.pridelor.poster.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地存储路径规划类
 */
public class StoragePaths {

    /**
     * 获取外置存储根目录下的应用目录，并拼接相对路径
     *
     * @param context      context
     * @param relativePath 相对路径，传空字符串认为是存储路径或默认目录下的根路径
     * @return 对应的目录
     */
    private static File resolveAppDir(Context context, String relativePath) {
        // 从字符串资源中获取存储根目录名
        String saveRootPath = context.getString(R.string.save_root_path);
        // 默认使用外置存储根目录
        String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // When save_root_path resolves to an empty string, the app folder is left out and feature
        // folders sit directly under the external storage root.
        if (!TextUtils.isEmpty(saveRootPath)) {
            // 外置存储 + 存储根目录名
            defaultPath = defaultPath + File.separator + saveRootPath;
        }
        // 拼接相对路径
        if (!TextUtils.isEmpty(relativePath)) {
            // For example, root "/sdcard" with save_root_path "X" and relative path "Y" gives
            // "/sdcard/X/Y", and an empty relative path gives "/sdcard/X".
            defaultPath = defaultPath + File.separator + relativePath;
        }
        // Directory creation and the returned File are left to FileUtils.createDirectory, so
        // callers get whatever it returns for the full path.
        return FileUtils.createDirectory(defaultPath);

    }

    /**
     * 获取制作画报文件夹
     */
    public static File getPosterDir(Context context) {
        // Folder names are the text each resource resolves to under the current configuration, so
        // the on-disk name follows that text rather than a fixed constant.
        return resolveAppDir(context, context.getString(R.string.home_tab_make_poster));
    }

    /**
     * 获取制作视频文件夹
     */
    public static File getVideoDir(Context context) {
        return resolveAppDir(context, context.getString(R.string.home_tab_make_video));
    }

    /**
     * 获取贺卡文件夹
     */
    public static File getGreetingDir(Context context) {
        return resolveAppDir(context, context.getString(R.string.search_greeting));
    }

    /**
     * 获取背景文件夹
     */
    public static File getBackgroundDir(Context context) {
        return resolveAppDir(context, context.getString(R.string.home_tab_add_background));
    }

    /**
     * 获取拼图文件夹
     */
    public static File getPuzzleDir(Context context) {
        return resolveAppDir(context, context.getString(R.string.puzzle));

    }

    /**
     * 获取美化文件夹
     */
    public static File getBeautifyDir(Context context) {
        return resolveAppDir(context, context.getString(R.string.home_tab_beautify));
    }

    /**
     * 以主页Tab"抠图"，获取抠图存储文件夹
     *
     * @param appContext context
     * @return 存储路径
     */
    public static File getImgBackDir(Context appContext) {
        return resolveAppDir(appContext, appContext.getString(R.string.home_tab_img_back));
    }

    /**
     * 特效
     */
    public static File getEffectsDir(Context context) {
        return resolveAppDir(context, context.getString(R.string.home_tab_effects));
    }

    /**
     * 获取音乐保存文件夹
     *
     * @param context context
     * @return 路径
     */
    public static File getMusicDir(Context context) {

        // Music uses its own resource rather than a home tab label, and TemplateManager also
        // stores downloaded music files in this folder.
        return resolveAppDir(context, context.getString(R.string.local_music_dir));

    }

    /**
     * 时间戳拼接文件名
     *
     * @param extension 扩展名，不带点号
     * @return yyyyMMdd_HHmmss.extension
     */
    public static String formatTimestampName(String extension) {
        // Locale.US keeps the digits ASCII on any device locale, and a new formatter on each call
        // means no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        // The extension "jpg" gives a name shaped like yyyyMMdd_HHmmss.jpg from the current time,
        // so two calls in the same second return the same name.
        return sdf.format(new Date()) + "." + extension;
    }
}
