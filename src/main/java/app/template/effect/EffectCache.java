/*
 * Resolves the effect folder inside the app's private cache directory.
 */
package app.template.effect;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.file.FileUtils;

import java.io.File;

public class EffectCache {

    public static File getEffectDir(Context context) {
        String dir = "effect";
        return resolveCacheDir(context, dir);
    }

    private static File resolveCacheDir(Context context, String dir) {
        // A null context or an empty name yields null instead of a folder, so callers of
        // getEffectDir must handle null.
        if (context != null && !TextUtils.isEmpty(dir)) {
            String base = context.getCacheDir().getAbsolutePath();
            if (!TextUtils.isEmpty(dir)) {
                base += File.separator + dir;
            }
            return FileUtils.createDirectory(base);
        }
        return null;
    }

}
