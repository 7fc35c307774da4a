/*
 * Where the photo reshape renderer keeps the AIWorks model files: the app's external files folder
 * AIWorksModels (created when missing).
 */
package app.photo.navigation.core.storage;

import android.content.Context;

import java.io.File;

public class StoragePaths {
    public static final String MODEL_DIR = "AIWorksModels";

    public static File getFilesDir(Context context) {
        File dir = context.getExternalFilesDir(MODEL_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), MODEL_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
