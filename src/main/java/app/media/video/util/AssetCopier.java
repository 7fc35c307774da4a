package app.media.video.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a file shipped in the assets into the app's files folder and gives its path. */
public class AssetCopier {

    /** Returns the copy's path, or null when the asset cannot be read. */
    public static String copyAsset(Context context, String assetName) {
        File target = new File(context.getFilesDir(), assetName);
        if (target.isFile() && target.length() > 0) {
            return target.getAbsolutePath();
        }
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            target.delete();
            return null;
        }
    }
}
