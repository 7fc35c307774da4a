/*
 * Builds per-feature output folders on shared external storage and names files by timestamp. Every
 * public getter reads a feature folder name from a string resource and passes it to resolveDir.
 * resolveDir joins that name under the external storage root and an optional app-level folder
 * taken from the save_root_path resource. buildTimestampName does not touch the folders; it
 * supplies a file name to put inside one.
 */
package app.template.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pridelor.libbase.file.FileUtils;
import com.pridelor.template.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StoragePaths {

    public static File getPuzzleDir(Context context) {
        // 拼图
        String dir = context.getString(R.string.puzzle);
        return resolveDir(context, dir);
    }

    public static File getAddBackgroundDir(Context context) {
        // 加底
        String dir = context.getString(R.string.home_tab_add_background);
        return resolveDir(context, dir);
    }

    /**
     * Empty resource values are skipped, so they never produce doubled separators. With root R,
     * save_root_path "A" and dir "B" the path is R/A/B; with an empty save_root_path it is R/B.
     * The joined string goes to FileUtils.createDirectory, whose File is returned.
     */
    private static File resolveDir(Context context, String dir) {
        String saveRoot = context.getString(R.string.save_root_path);
        String base = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!TextUtils.isEmpty(saveRoot)) {
            base += File.separator + saveRoot;
        }
        if (!TextUtils.isEmpty(dir)) {
            base += File.separator + dir;
        }
        return FileUtils.createDirectory(base);
    }

    public static File getMusicDir(Context context) {
        return resolveDir(context, context.getString(R.string.local_music_dir));
    }

    public static File getMakePosterDir(Context context) {
        // 海报
        String dir = context.getString(R.string.home_tab_make_poster);
        return resolveDir(context, dir);
    }

    public static File getBeautifyDir(Context context) {
        // 美化
        String dir = context.getString(R.string.home_tab_beautify);
        return resolveDir(context, dir);
    }

    public static String buildTimestampName(String extension) {
        // Locale.US keeps the digits ASCII whatever the device language. Names have one-second
        // resolution, so two calls in the same second with the same extension return the same
        // name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        return format.format(new Date()) + "." + extension;
    }

    public static File getMakeVideoDir(Context context) {
        String dir = context.getString(R.string.home_tab_make_video);
        return resolveDir(context, dir);
    }

    public static File getImgBackDir(Context context) {
        String dir = context.getString(R.string.home_tab_img_back);
        return resolveDir(context, dir);
    }

    public static File getEffectsDir(Context context) {
        String dir = context.getString(R.string.home_tab_effects);
        return resolveDir(context, dir);
    }

    public static File getSearchGreetingDir(Context context) {
        String dir = context.getString(R.string.search_greeting);
        return resolveDir(context, dir);
    }
}
