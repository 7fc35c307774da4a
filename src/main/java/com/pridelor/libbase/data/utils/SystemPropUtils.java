/*
 * System properties (read through android.os.SystemProperties by reflection), the screen size and
 * the Huawei system name for device reports.
 */
package com.pridelor.libbase.data.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

public class SystemPropUtils {

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    // "HarmonyOS" when the Huawei build reports it, else "EMUI" on Huawei builds, else "Android".
    public static String getSystemName() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            if ("harmony".equalsIgnoreCase(String.valueOf(brand))) {
                return "HarmonyOS";
            }
            return "EMUI";
        } catch (Throwable e) {
            return "Android";
        }
    }
}
