/*
 * Copies one asset folder under skinmask/ into files/skinmask/ once; a group counts as installed
 * when its folder exists there.
 */
package beauty.skinmask.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The device, list, model and paths classes each pass their group name here, so all groups sit
 * side by side under one skinmask folder in the app's files folder.
 */
final class AssetGroup {
    private static final String ROOT = "skinmask";

    private AssetGroup() {
    }

    static File root(Context context) {
        return new File(context.getFilesDir(), ROOT);
    }

    static boolean isInstalled(Context context, String group) {
        // Only the folder's existence is checked, not its contents; install deletes the folder
        // when a copy fails, so a failed install does not count.
        return new File(root(context), group).isDirectory();
    }

    static void install(Context context, String group) {
        File target = new File(root(context), group);
        // Made before copying, so an asset group with no entries still ends up installed as an
        // empty folder.
        target.mkdirs();
        try {
            copy(context, ROOT + "/" + group, target);
        } catch (IOException e) {
            e.printStackTrace();
            com.pridelor.libbase.utils.FileUtils.deleteRecursively(target);
        }
    }

    private static void copy(Context context, String assetPath, File target) throws IOException {
        String[] children = context.getAssets().list(assetPath);
        if (children == null) {
            return;
        }
        for (String child : children) {
            String path = assetPath + "/" + child;
            // An entry that lists children is copied as a folder, recursively; one with none is
            // copied as a file.
            String[] grandChildren = context.getAssets().list(path);
            if (grandChildren != null && grandChildren.length > 0) {
                File dir = new File(target, child);
                dir.mkdirs();
                copy(context, path, dir);
            } else {
                try (InputStream in = context.getAssets().open(path);
                     OutputStream out = new FileOutputStream(new File(target, child))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read returns -1. The try-with-resources closes
                    // both streams even when a write throws.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
