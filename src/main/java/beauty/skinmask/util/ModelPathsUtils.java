/*
 * Installs the skin-mask model path files from the app's assets (skinmask/paths).
 */
package beauty.skinmask.util;

import android.content.Context;

public class ModelPathsUtils {
    static final String GROUP = "paths";

    public static boolean isInstalled(Context context) {
        return AssetGroup.isInstalled(context, GROUP);
    }

    public void install(Context context) {
        AssetGroup.install(context, GROUP);
    }
}
