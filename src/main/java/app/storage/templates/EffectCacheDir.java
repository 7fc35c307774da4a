/*
 * Creates the "effect" subfolder of the app cache directory and returns it, or returns null when
 * given no context.
 */
package app.storage.templates;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.file.FileUtils;

import java.io.File;

public class EffectCacheDir {

    public static File effectDir(Context context) {
        return cacheSubdir(context, "effect");
    }

    /**
     * A null context or an empty name returns null before any path is built. Otherwise the path is
     * handed to FileUtils.createDirectory, and its result is returned.
     */
    private static File cacheSubdir(Context context, String subdirectory) {
        if (context == null || TextUtils.isEmpty(subdirectory))
            return null;
        String absolutePath = context.getCacheDir().getAbsolutePath();
        if (!TextUtils.isEmpty(subdirectory))
            absolutePath = absolutePath + File.separator + subdirectory;
        return FileUtils.createDirectory(absolutePath);
    }
}
