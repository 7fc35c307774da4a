/*
 * Identifies the device brand and reads version details from system properties, OppoVersionInfo
 * and the installed market package, caching each lookup in static fields. getChannelName resolves
 * the brand once from Build.BRAND and checks a system feature when the brand is unrecognized. The
 * three brand checks reuse that cached name. The version checks combine OppoVersionInfo.current
 * with the brand and SDK level, and the market lookups try the older package name before the newer
 * one.
 */
package com.pridelor.libbase.statistics.oppo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class OppoDeviceHelper {
    public static final String DISPLAY_ID_PROPERTY = "ro.build.display.id";
    private static String cachedDisplayId = "";
    private static String cachedChannelName;
    /**
     * -1 means the value has not been looked up yet. Because the field is public, callers can set
     * it back to -1 to force a new lookup.
     */
    public static int marketVersionCode = -1;
    private static String cachedMarketVersionName;

    public static boolean isV2Version() {
        String versionTag = OppoVersionInfo.current.versionName;
        if (TextUtils.isEmpty(versionTag)) {
            return false;
        }
        // For example, "V2.1" matches and "v10" does not. A null or empty name gives false.
        return versionTag.startsWith("v2") || versionTag.startsWith("V2");
    }

    public static boolean hasMinimumVersion(Context context) {
        try {
            int versionCode = OppoVersionInfo.current.versionCode;
            // On API 29 or later, codes below 16 are raised to 16 for the brand matched by
            // isOppoBrand. For example, code 3 on SDK 30 becomes 16 and passes, but on SDK 28 it
            // fails the >= 6 check.
            if (isOppoBrand(context) && Build.VERSION.SDK_INT >= 29 && versionCode < 16) {
                versionCode = 16;
            }
            return versionCode >= 6;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isSupportedDevice(Context context) {
        // A nonzero version code returns true right away, so the brand lookup inside
        // hasMinimumVersion runs only when the code is 0 and the name is not a v2 name.
        return OppoVersionInfo.current.versionCode != 0 || isV2Version() || hasMinimumVersion(context);
    }

    public static String getVersionTag(Context context) {
        if (isOppoBrand(context) || isOnePlusBrand(context) || isSupportedDevice(context)) {
            return OppoVersionInfo.current.versionName;
        }
        // GlGeometry is reached only by the isRealmeBrand brand when isSupportedDevice is false.
        // Any other unmatched device gets "UNKNOWN".
        if (isRealmeBrand(context)) {
            return GlGeometry.getVersionTag();
        }
        return "UNKNOWN";
    }

    public static String getDisplayId() {
        // An empty result, including one left by a failed reflective call, is not remembered, so
        // the next call queries the property again.
        if (TextUtils.isEmpty(cachedDisplayId)) {
            try {
                // SystemProperties is a hidden platform class and is reached by reflection. The
                // receiver passed to invoke is ignored because get is static.
                Class<?> cls = Class.forName("android.os.SystemProperties");
                cachedDisplayId = (String) cls.getMethod("get", String.class, String.class).invoke(cls, "ro.build.display.id", "");
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return cachedDisplayId;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getChannelName(Context context) {
        // The first non-empty result is returned on every later call, and the three brand checks
        // read this same field.
        if (!TextUtils.isEmpty(cachedChannelName)) {
            return cachedChannelName;
        }
        String brandName = getBrand();
        if (ObfuscatedStrings.oppoBrand.equalsIgnoreCase(brandName)) {
            getSubBrand();
        } else if (!ObfuscatedStrings.onePlusBrand.equalsIgnoreCase(brandName) &&
                !ObfuscatedStrings.realmeBrand.equalsIgnoreCase(brandName)) {
            String overseasName = null;
            try {
                // Unknown brand: detect the vendor through its system feature
                if (Build.VERSION.SDK_INT >= 24 &&
                        context.getPackageManager().hasSystemFeature(
                                "com." + ObfuscatedStrings.vendorPackageSegment + ".mobilephone")) {
                    overseasName = ObfuscatedStrings.realmeBrand;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // A failed or missing feature check leaves overseasName null, so the raw Build.BRAND
            // value is cached.
            if (!TextUtils.isEmpty(overseasName)) {
                brandName = overseasName;
            }
            cachedChannelName = brandName;
            return brandName;
        }
        TextUtils.isEmpty(brandName);
        // Known brands are cached in the case Build.BRAND reports, which is why the comparisons
        // ignore case. An empty brand leaves the cache empty, so resolution runs again next time.
        cachedChannelName = brandName;
        return brandName;
    }

    public static boolean isOnePlusBrand(Context context) {
        // The first brand check fills cachedChannelName through getChannelName, and later checks
        // compare against it directly.
        return ObfuscatedStrings.onePlusBrand.equalsIgnoreCase(
                TextUtils.isEmpty(cachedChannelName) ? getChannelName(context) : cachedChannelName);
    }

    public static boolean isOppoBrand(Context context) {
        return ObfuscatedStrings.oppoBrand.equalsIgnoreCase(
                TextUtils.isEmpty(cachedChannelName) ? getChannelName(context) : cachedChannelName);
    }

    public static boolean isRealmeBrand(Context context) {
        return ObfuscatedStrings.realmeBrand.equalsIgnoreCase(
                TextUtils.isEmpty(cachedChannelName) ? getChannelName(context) : cachedChannelName);
    }

    public static String getMarketPackageName() {
        return Build.VERSION.SDK_INT >= 29 ? "com.heytap.market" : "com.oppo.market";
    }

    public static final int getMarketVersionCode(Context context) {
        // If neither market package is installed, the field stays -1 and both lookups repeat on
        // the next call. A first code of 0 or less also falls through to the newer package.
        if (-1 == marketVersionCode) {
            try {
                marketVersionCode = context.getPackageManager()
                        .getPackageInfo("com.oppo.market", 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (marketVersionCode <= 0) {
                try {
                    marketVersionCode = context.getPackageManager()
                            .getPackageInfo("com.heytap.market", 0).versionCode;
                } catch (PackageManager.NameNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return marketVersionCode;
    }

    public static final String getMarketVersionName(Context context) {
        // Uses the same fallback order as getMarketVersionCode. A null or empty result leaves the
        // cache empty, so the next call retries.
        if (TextUtils.isEmpty(cachedMarketVersionName)) {
            try {
                cachedMarketVersionName = context.getPackageManager()
                        .getPackageInfo("com.oppo.market", 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(cachedMarketVersionName)) {
                try {
                    cachedMarketVersionName = context.getPackageManager()
                            .getPackageInfo("com.heytap.market", 0).versionName;
                } catch (PackageManager.NameNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return cachedMarketVersionName;
    }

    private static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Returns "" on any reflective failure.
     */
    private static String getSubBrand() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getMethod("get", String.class, String.class).invoke(cls, "ro.product.brand.sub", "");
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static String getAndroidRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
