/*
 * Decides whether push should be enabled on this device, using Build.BRAND, the SDK level, and,
 * for some vivo and OPPO phones, the model and a vendor OS version. isPushSupported picks a branch
 * by brand. At the highest SDK level a brand still allows, it defers to a model check: the model
 * must be in a fixed list, and then isCustomOsSupported reads a system property by reflection and
 * parses its trailing version through extractVersion. Errors are reported to CrashReportUtil. They
 * yield false, except in extractVersion, which yields -1.
 */
package com.pridelor.libbase.push;

import android.os.Build;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportUtil;
import com.pridelor.libbase.qlog.pushlog.exception.PushLogException;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushSupportChecker {
    public static final String VIVO_OS_VERSION_PROP = "ro.vivo.os.build.display.id";
    public static final String OPPO_OS_VERSION_PROP = "ro.build.version.opporom";
    public static final String[] VIVO_MODELS = {"V2270A", "V2230EA", "V2133A", "V2109", "V2036", "V2047A"};
    public static final String[] OPPO_MODELS = {"CPH2583", "OPD2201", "PHN110", "PJJ110", "PJA110", "PFFM10", "PHK110"};


    /**
     * Brand match ignores case. vivo gives true below SDK 33, or at 33 for a listed model; HONOR
     * and HUAWEI give true below 33; OPPO gives true below 35, or at 35 for a listed model; XIAOMI
     * always gives true. Any other brand, or a higher SDK, falls through to false. For example,
     * OPPO on SDK 34 gives true, and on SDK 36 gives false.
     */
    public static boolean isPushSupported() {
        try {
            String brand = android.os.Build.BRAND;
            QLog.debug("isPush：" + brand + "_" + Build.MODEL );
            if (brand.equalsIgnoreCase("VIVO")) {
                //vivo push
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.TIRAMISU && isVivoModelSupported ()) {
                    return true;
                } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                    return true;
                }

            } else if (brand.equalsIgnoreCase("HONOR")) {
                //honor push
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                    return true;
                }

            } else if (brand.equalsIgnoreCase("OPPO")) {
                //oppo push
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM && isOppoModelSupported ()) {
                    return true;
                } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    return true;
                }

            } else if (brand.equalsIgnoreCase("HUAWEI")) {
                //huawei push
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
                    return true;
                }

            } else if (brand.equalsIgnoreCase("XIAOMI")) {
                //xiaomi push
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is only reported; control continues to the final return false.
            CrashReportUtil.reportException(new PushLogException("isPush方法报错：" + e.getMessage()));
        }
        return false;
    }

    public static boolean isVivoModelSupported() {
        // List.contains uses equals, so the model must match an entry exactly, including case,
        // before the OS property is even read.
        return Arrays.asList(VIVO_MODELS).contains(android.os.Build.MODEL) && isCustomOsSupported(VIVO_OS_VERSION_PROP);
    }
    public static boolean isOppoModelSupported() {
        return Arrays.asList(OPPO_MODELS).contains(android.os.Build.MODEL) && isCustomOsSupported(OPPO_OS_VERSION_PROP);
    }

    /**
     * The pattern is anchored at the end, so only a trailing number counts; for example "OS_3.5"
     * yields 3.5. No trailing digits leaves -1. A parse failure is reported and also returns -1.
     */
    public static double extractVersion(String version) {
        double version1 = -1;
        try {
            // 提取字符串末尾的版本号
            Pattern pattern = Pattern.compile("(\\d+(\\.\\d+)?)(\\.\\d+)*$");
            Matcher m1 = pattern.matcher(version);
            if (m1.find()) {
                QLog.debug("extractVersion_匹配到定制系统版本：" + android.os.Build.BRAND + "_" + Build.MODEL);
                version1 = Double.parseDouble(m1.group(1));
            }else {
                QLog.debug("extractVersion_没有匹配到定制系统版本：" + android.os.Build.BRAND + "_" + Build.MODEL);
            }
        }catch (Exception e) {
            CrashReportUtil.reportException(new PushLogException("extractVersion_获取定制系统版本报错：" + e.getMessage() ));
        }
        return version1;
    }

    public static boolean isCustomOsSupported(String systemPropName) {
        try {
            // 获取系统属性
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getDeclaredMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String prop = (String) method.invoke(systemPropertiesClass, systemPropName);

            // A missing or empty property counts as supported, so listed models without the
            // property still get push.
            if (TextUtils.isEmpty(prop)) {
                //属性为空则直接上报
                QLog.debug("isSpecifyOs_指定的手机没获取到定制系统版本，直接上报");
                return true;
            }

            double version = extractVersion(prop);
            QLog.debug("gisSpecifyOs:" + prop + "----extractVersion:" + version);
            if (version == -1 && prop.contains("OCEAN")) { //没获取到版本号，但内容有OCEAN字符串，则上报
                return true;
            }
            // Any version below 4.0 gives true, including the -1 from a failed parse; 4.0 or above
            // gives false.
            return version < 4.0; // 直接返回比较结果
        }catch (Exception e) {
            CrashReportUtil.reportException(new PushLogException("isSpecifyOs_获取定制系统版本报错：" + e.getMessage() ));
            return false;
        }
    }

}
