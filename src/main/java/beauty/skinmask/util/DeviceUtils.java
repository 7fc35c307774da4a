/*
 * Prepares the skin-mask folder of this device (skinmask/device assets included).
 */
package beauty.skinmask.util;

import android.content.Context;

public class DeviceUtils {
    static final String GROUP = "device";

    public static boolean isReady(Context context) {
        return AssetGroup.isInstalled(context, GROUP);
    }

    public void install(Context context) {
        AssetGroup.install(context, GROUP);
    }
}
