/*
 * Opens this app's page in an app store: in a given store app, or in whichever store answers the
 * market link. Nothing happens when no store is installed.
 */
package app.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppStoreUtils {

    public static void openAppStore(Context context) {
        openDefaultMarket(context);
    }

    public static void openUpdatePage(Context context) {
        openDefaultMarket(context);
    }

    public static void openDefaultMarket(Context context) {
        openMarket(context, null, null);
    }

    /**
     * Opens the store page of appPackage (this app when empty) in the store app marketPackage
     * (any store when empty); returns whether a store was opened.
     */
    public static boolean openMarket(Context context, String marketPackage, String appPackage) {
        String target = TextUtils.isEmpty(appPackage) ? context.getPackageName() : appPackage;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + target));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            if (!TextUtils.isEmpty(marketPackage)) {
                return openMarket(context, null, appPackage);
            }
            return false;
        }
    }
}
