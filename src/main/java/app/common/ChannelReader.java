/*
 * The app's name as the launcher shows it.
 */
package app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ChannelReader {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
