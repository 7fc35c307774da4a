/*
 * Returns the "effect" subfolder of the app's internal cache directory, created through
 * FileUtils.createDirectory, or null when no context is given.
 */
package app.template;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.file.FileUtils;

import java.io.File;

/**
 * 视觉特效各种缓存控制
 */
public class EffectCache {

    /**
     * 获取视觉特效缓存路径
     *
     * @param context context
     * @return 缓存目录，null表示异常
     */
    public static File getEffectCacheDir(Context context) {
        return resolveCacheDir(context, "effect");
    }

    /**
     * 获取特定缓存的路径信息，key为子目录名
     *
     * @param context context
     * @param key     非空为子目录名
     * @return 缓存路径
     */
    private static File resolveCacheDir(Context context, String key) {
        // A null context or empty key returns null before the cache directory is touched, so
        // callers must check the result.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String defaultCacheDir = context.getCacheDir().getAbsolutePath();
        final String path;
        if (TextUtils.isEmpty(key)) {
            path = defaultCacheDir;
        } else {
            // For example, cache dir "/data/x/cache" with key "effect" gives
            // "/data/x/cache/effect".
            path = defaultCacheDir + File.separator + key;
        }
        return FileUtils.createDirectory(path);
    }

}
