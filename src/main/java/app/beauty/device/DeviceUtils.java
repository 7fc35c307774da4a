package app.beauty.device;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id handed to the beauty engine.
 */
public class DeviceUtils {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
