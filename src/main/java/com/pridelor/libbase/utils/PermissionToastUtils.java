/*
 * Tells the user when a permission request ended with a refusal.
 */
package com.pridelor.libbase.utils;

import android.app.Activity;

import com.pridelor.libbase.R;

public class PermissionToastUtils {

    public static void showPermissionResult(String[] permissions, boolean granted, Activity activity) {
        if (!granted && activity != null && !activity.isFinishing()) {
            ToastUtils.showShortResource(activity, R.string.permission_request_refused);
        }
    }
}
