/*
 * Decides whether the app may draw overlay windows and builds intents for the screens where the
 * user can grant it. Below API 23 the answer is always true. On one manufacturer's API 23 devices
 * a mode read from vendor content providers decides it. Otherwise Settings.canDrawOverlays is used
 * for apps targeting API 23 or higher, and a reflective AppOpsManager check for older targets. The
 * intent builders fall back from a vendor security screen to the overlay settings screen and then
 * to the app details screen, each step tested with canHandleIntent.
 */
package com.pridelor.libbase.utils;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;
import java.util.List;

public class OverlayPermission {

    private static final String TAG = "pp3C";
    public static final int OP_CODE_ALERT_WINDOW = 114;
    private static final String OP_NAME = "OP_SYSTEM_ALERT_WINDOW";
    /**
     * Result codes that isOpAllowed accepts as allowed in addition to AppOpsManager.MODE_ALLOWED.
     */
    private static final int MODE_ALLOWED_ALT = 5;
    private static final int MODE_ALLOWED_LEGACY = 4;
    private static final String CHECK_OP_METHOD = "checkOpNoThrow";

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isOpAllowed(String op, Context context) {
        boolean allowed = true;
        int uid = context.getApplicationInfo().uid;

        try {
            Method chk = AppOpsManager.class.getMethod(CHECK_OP_METHOD,
                    new Class[]{int.class, int.class, String.class});
            // The field is static, so Field.get ignores the object argument.
            int opObj = (Integer) AppOpsManager.class.getDeclaredField(op)
                    .get(Integer.class);
            int result = (Integer) chk.invoke(context
                            .getSystemService(Context.APP_OPS_SERVICE),
                    opObj, uid, context.getApplicationContext().getPackageName());
            allowed = result == AppOpsManager.MODE_ALLOWED
                    || result == MODE_ALLOWED_LEGACY
                    || result == MODE_ALLOWED_ALT;

        } catch (Throwable e) {/* do nothing */}

        return allowed;
    }

    /**
     * Looks up this package's row in a vendor provider and reads its "currentmode" column. It
     * returns 1 when the cursor is null or has no row.
     */
    private static int getVivoFloatWindowMode(Context context) {
        String pkgName= context.getPackageName();
        String content = "content://com.vivo.permissionmanager.provider.permission/float_window_apps";
        Uri uri = Uri.parse(content);
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[] {pkgName};
        ContentResolver resolver = context.getContentResolver();
        int currentModel = 1; // 1 允许 0 不允许
        Cursor cursor =  resolver.query(uri, null,selection, selectionArgs, null);
        if(cursor != null ){
            if(cursor.moveToFirst()){
                currentModel = cursor.getInt(cursor.getColumnIndex("currentmode"));
                cursor.close();
            }else{
                cursor.close();
            }
        }
        return currentModel;
    }

    /**
     * Can draw overlays.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean canDrawOverlays(Context context) {

        boolean ret = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

		// vivo on API 23 keeps its own float window setting
		if (Build.MANUFACTURER.equals("vivo") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
			// Any nonzero mode counts as allowed. This branch returns before the targetSdkVersion
			// check.
			int isFloatWindowOpAllowed = getIqooFloatWindowMode(context);
			return (isFloatWindowOpAllowed == 0) ? false : true;
		}

        // The choice depends on the app's targetSdkVersion, not on the device level, which is
        // already at least API 23 here.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            ret = Settings.canDrawOverlays(context);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ret = isOpAllowed(OP_NAME, context);
            }
        }

        return ret;
    }

    private static Intent buildAppDetailsIntent(Context context) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /**
     * Falls back to the app details screen when no activity resolves the overlay settings action.
     */
    private static Intent buildOverlayIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (canHandleIntent(context, intent)) {
            return intent;
        }
        return buildAppDetailsIntent(context);
    }

    /**
     * Targets a vendor security activity by explicit class name. If it is not installed, it falls
     * back to the overlay intent, which in turn can fall back to app details.
     */
    private static Intent buildMeizuIntent(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        intent.setClassName("com.meizu.safe",
                "com.meizu.safe.security.AppSecActivity");
        if (canHandleIntent(context, intent)) {
            return intent;
        }
        return buildOverlayIntent(context);
    }

    static private boolean canHandleIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Only activities matched with MATCH_DEFAULT_ONLY count, so an empty list means the intent
        // would not resolve when started.
        return resolveInfo.size() > 0;
    }

	/**
	 * Returns the float window mode from the iQOO security provider, falling back to
	 * the vivo permission provider; 0 means the float window is not allowed.
	 */
	public static int getIqooFloatWindowMode(Context context) {

        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

		String pkg = context.getPackageName();
        String permission = "content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp";
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[] {pkg};
        ContentResolver resolver = context.getContentResolver();
        // The query targets another vendor provider. A null cursor or one with no row falls back
        // to the provider lookup above, which itself defaults to 1.
        Cursor cursor =  resolver.query(Uri.parse(permission),
                null, selection, selectionArgs, null);
		if(cursor != null) {
		    cursor.getColumnNames();
			if (cursor.moveToFirst()) {
				int currentModel = cursor.getInt(cursor.getColumnIndex("currentlmode"));
				cursor.close();
				return currentModel;
			} else {
				cursor.close();
				return getVivoFloatWindowMode(context);
			}
		}

		return getVivoFloatWindowMode(context);
	}

}
