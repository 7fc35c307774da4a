/*
 * Installs the skin-mask model list from the app's assets (skinmask/list) and gives the folder
 * the engine is initialised from.
 */
package beauty.skinmask.util;

import android.content.Context;

public class ModelListUtils {
    static final String GROUP = "list";

    public static boolean isInstalled(Context context) {
        return AssetGroup.isInstalled(context, GROUP);
    }

    public void install(Context context) {
        AssetGroup.install(context, GROUP);
    }

    public static String resolvePath(Context context) {
        return AssetGroup.root(context).getAbsolutePath();
    }
}
