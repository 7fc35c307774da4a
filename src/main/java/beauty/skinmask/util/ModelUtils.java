/*
 * Installs the skin-mask model files from the app's assets (skinmask/model) into its files folder,
 * and tells how much room is left there.
 */
package beauty.skinmask.util;

import android.content.Context;
import android.os.StatFs;

public class ModelUtils {
    static final String GROUP = "model";

    public static boolean isInstalled(Context context) {
        return AssetGroup.isInstalled(context, GROUP);
    }

    public void install(Context context) {
        AssetGroup.install(context, GROUP);
    }

    /** Free space under the path, in megabytes. */
    public static long getFreeSpace(String path) {
        StatFs stat = new StatFs(path);
        return stat.getAvailableBytes() / (1024 * 1024);
    }
}
