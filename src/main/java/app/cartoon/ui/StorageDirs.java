/*
 * Builds and creates a folder on shared external storage under the save_root_path string of the
 * vnnhelper resources. Empty parts are skipped, so rootDir, which passes "", returns just
 * <external root>/<save_root_path>.
 */
package app.cartoon.ui;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pridelor.libbase.file.FileUtils;
import com.pridelor.vnnhelper.R;

import java.io.File;

public class StorageDirs {
    public static File storageDir(Context context, String defaultSubFolder) {
        String rootFolder = context.getString(R.string.save_root_path);
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!TextUtils.isEmpty(rootFolder)) {
            dirPath = dirPath + File.separator + rootFolder;
        }
        if (!TextUtils.isEmpty(defaultSubFolder)) {
            dirPath = dirPath + File.separator + defaultSubFolder;
        }
        return FileUtils.createDirectory(dirPath);
    }

    public static File rootDir(Context context) {
        return storageDir(context, "");
    }
}
