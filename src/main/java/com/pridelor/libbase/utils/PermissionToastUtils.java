/*
 * After a permission request: when something was refused, a toast names the refused permissions.
 */
package com.pridelor.libbase.utils;

import android.Manifest;
import android.app.Activity;

import com.pridelor.libbase.R;

import java.util.LinkedHashSet;
import java.util.Set;

public class PermissionToastUtils {

    public static void showResult(String[] permissions, boolean allGranted, Activity activity) {
        // Shows nothing when everything was granted, when the activity is null or finishing (a
        // toast there could outlive the page), or when there are no permissions to name.
        if (allGranted || activity == null || activity.isFinishing() || permissions == null || permissions.length == 0) {
            return;
        }
        // A LinkedHashSet keeps the first-seen order and drops duplicate labels, so two storage
        // permissions show the storage label only once.
        Set<String> names = new LinkedHashSet<>();
        // Every permission in the array gets a label; the method has no per-permission result, so
        // it names whatever it is given.
        for (String permission : permissions) {
            names.add(nameOf(activity, permission));
        }
        // The labels are joined with ", " and passed as the one format argument of the
        // denied-toast string.
        ToastUtils.showShort(activity, activity.getString(R.string.lb_permission_denied_toast, android.text.TextUtils.join(", ", names)));
    }

    public static void showPermissionResult(String[] permissions, boolean allGranted, Activity activity) {
        showResult(permissions, allGranted, activity);
    }

    public static void handleResult(String[] permissions, boolean allGranted, Activity activity) {
        showResult(permissions, allGranted, activity);
    }

    /**
     * Camera, record-audio and phone-state permissions get their own labels; any other permission
     * string gets the storage label.
     */
    private static String nameOf(Activity activity, String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return activity.getString(R.string.lb_permission_camera);
        }
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return activity.getString(R.string.lb_permission_audio);
        }
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            return activity.getString(R.string.lb_permission_phone);
        }
        return activity.getString(R.string.lb_permission_storage);
    }
}
