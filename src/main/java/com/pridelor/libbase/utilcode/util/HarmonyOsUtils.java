/*
 * Whether the device runs HarmonyOS, from the Huawei build class when present.
 */
package com.pridelor.libbase.utilcode.util;

import com.pridelor.libbase.data.utils.SystemPropUtils;

public class HarmonyOsUtils {

    public static boolean isHarmonyOs() {
        return "HarmonyOS".equals(SystemPropUtils.getSystemName());
    }
}
