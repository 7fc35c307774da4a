/*
 * Deletes what the app keeps in its cache folders (internal and external), off the main thread,
 * and then calls back; the login part runs its account clean-up through it.
 */
package app.photo.main.navigation.task;

import android.content.Context;

import java.io.File;

public class CacheCleaner {

    public interface Callback {
        void onCleared();
    }

    public static void clearCache(Context context, Callback callback) {
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            deleteChildren(appContext.getCacheDir());
            deleteChildren(appContext.getExternalCacheDir());
            if (callback != null) {
                callback.onCleared();
            }
        }, "CacheCleaner").start();
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
