/*
 * Whether the device runs HarmonyOS (pCpp3y3R3), from the Huawei build class when present.
 */
package com.pridelor.libbase.utilcode.util;

import com.pridelor.libbase.data.utils.SystemPropUtils;

public class C3yRCyy3R {

    public static boolean pCpp3y3R3() {
        return "HarmonyOS".equals(SystemPropUtils.getSystemName());
    }
}
