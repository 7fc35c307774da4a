/*
 * Reports whether the running app's own package name is on a fixed allowlist of four names. The
 * name is read back from the package manager and logged. If the lookup fails, the stack trace is
 * printed and the result is false.
 */
package app.camera.controller.reshape.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.executor.Logger;

public class PackageChecker {

    public static boolean isAllowedPackage(Context context) {
		 String packageName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            packageName = info.packageName;
			Logger.log("Security", " packageName: " + packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // Exact, case-sensitive matches only; any other name, including one that only adds a
        // suffix, returns false.
        if (packageName.equals("com.example.android.stickers") ||
			packageName.equals("com.example.android.camera") ||
			packageName.equals("com.example.android.bodyshape") ||
            packageName.equals("com.example.partner.demo")) {
            return true;
        }
        else {
            return false;
        }
    }
}
