/*
 * Chooses the folder for saved beauty photos and builds time-stamped file names for them. It
 * prefers a Beauty folder under the shared Pictures directory and falls back to the app's own
 * Pictures folder.
 */
package app.base.facebeauty.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where beautified photos are saved, and their file names.
 */
public class SavePaths {
    public static String getSaveDir(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Beauty");
        // The fallback is used only when the shared folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        return dir.getAbsolutePath();
    }

    public static String newFileName(String extension) {
        // The stamp goes down to milliseconds, and Locale.US keeps the digits ASCII whatever the
        // device language; extension is added after a dot.
        return "beauty_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + "." + extension;
    }
}
