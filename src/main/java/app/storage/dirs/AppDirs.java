/*
 * Builds and creates the app's save folders on shared external storage, plus one under internal
 * storage. Each folder path is the storage root, then the save_root_path string, then a
 * per-feature folder name. Every name comes from a string resource, so a locale-specific value of
 * one of them changes the folder on disk. Directory creation and its result are left to
 * FileUtils.createDirectory.
 */
package app.storage.dirs;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pridelor.libbase.file.FileUtils;
import com.pridelor.libvideo.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppDirs {

    /**
     * Each part is appended only when it is non-empty. For example, a root folder "Foo" and
     * sub-path "Video" give <external root>/Foo/Video. With both empty the result is just the
     * external storage root.
     */
    private static File externalDir(Context context, String subPath) {
        String rootFolder = context.getString(R.string.save_root_path);
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!TextUtils.isEmpty(rootFolder)) {
            dirPath = dirPath + File.separator + rootFolder;
        }
        if (!TextUtils.isEmpty(subPath)) {
            dirPath = dirPath + File.separator + subPath;
        }
        return FileUtils.createDirectory(dirPath);
    }

    public static File addBackgroundDir(Context context) {
        return externalDir(context, context.getString(R.string.home_tab_add_background));
    }

    /**
     * Mirrors externalDir but starts from context.getFilesDir(), so the folder is private to the
     * app and needs no storage permission. The save_root_path layer is still inserted when it is
     * set.
     */
    private static File internalDir(Context context, String subPath) {
        String internalSubFolder = context.getString(R.string.save_root_path);
        String innerSavePath = context.getFilesDir().getAbsolutePath();
        if (!TextUtils.isEmpty(internalSubFolder)) {
            innerSavePath = innerSavePath + File.separator + internalSubFolder;
        }
        if (!TextUtils.isEmpty(subPath)) {
            innerSavePath = innerSavePath + File.separator + subPath;
        }
        return FileUtils.createDirectory(innerSavePath);
    }

    /**
     * This is the only folder here placed in internal storage. TemplateStore.resolvePath builds
     * music file paths from it.
     */
    public static File localMusicDir(Context context) {
        return internalDir(context, context.getString(R.string.local_music_dir));
    }

    public static File posterDir(Context context) {
        return externalDir(context, context.getString(R.string.home_tab_make_poster));
    }

    public static File beautifyDir(Context context) {
        return externalDir(context, context.getString(R.string.home_tab_beautify));
    }

    public static File videoDir(Context context) {
        return externalDir(context, context.getString(R.string.home_tab_make_video));
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device language is. The name is 15 characters,
     * then a dot and the extension. Two calls within the same second return the same name.
     */
    public static String timestampedName(String extension) {
        String formatted = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return formatted + "." + extension;
    }

    public static File puzzleDir(Context context) {
        return externalDir(context, context.getString(R.string.puzzle));
    }

    public static File imgBackDir(Context context) {
        return externalDir(context, context.getString(R.string.home_tab_img_back));
    }

    public static File effectsDir(Context context) {
        return externalDir(context, context.getString(R.string.home_tab_effects));
    }

    public static File greetingDir(Context context) {
        return externalDir(context, context.getString(R.string.search_greeting));
    }
}
