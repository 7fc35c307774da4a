/*
 * Holds string constants that are computed at class load by Base64-decoding literals through
 * decodeString, and encodeBase64 performs the reverse conversion. decodeString memoizes each
 * result in a concurrent map keyed by the encoded text, so repeated lookups skip decoding.
 * OppoDeviceHelper compares the device brand against the brand constants decoded here.
 */
package com.pridelor.libbase.statistics.oppo;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObfuscatedStrings {

    public static final String BLANK_01 = "";
    public static final String BLANK_02 = "";
    public static final String BLANK_03 = "";
    public static final String BLANK_04 = "";
    public static final String BLANK_05 = "";
    public static final String BLANK_06 = "";
    public static final String BLANK_07 = "";
    public static final String BLANK_08 = "";
    public static final String BLANK_09 = "";
    public static final String BLANK_10 = "";
    public static final String BLANK_11 = "";
    public static final String BLANK_12 = "";
    public static final String BLANK_13 = "";
    public static final String BLANK_14 = "";

    // Must be initialized before the decoded constants below
    private static Map<String, String> decodeCache = new ConcurrentHashMap<>(16);

    public static final String oppoBrand = decodeString("");
    public static final String ENCODED_01 = decodeString("");
    public static final String ENCODED_02 = decodeString("");
    public static final String onePlusBrand = decodeString("");
    public static final String ENCODED_03 = decodeString("");
    public static final String realmeBrand = decodeString("");
    public static final String vendorPackageSegment = decodeString("");
    public static final String ENCODED_04 = decodeString("");
    public static final String ENCODED_05 = decodeString("");
    public static final String ENCODED_06 = decodeString("");
    public static final String ENCODED_07 = decodeString("");
    public static final String ENCODED_08 = decodeString("");
    public static final String ENCODED_09 = decodeString("");
    public static final String ENCODED_10 = decodeString("");

    /**
     * Flag 0 is Base64.DEFAULT, so the output is padded and wrapped with line breaks. The bytes
     * come from the platform default charset.
     */
    public static String encodeBase64(String str) {
        return Base64.encodeToString(str.getBytes(), 0);
    }

    public static String decodeString(String str) {
        String cached = decodeCache.get(str);
        // An empty cached value counts as a miss, so such an entry is decoded again on each call
        // and put overwrites it with the same text.
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        // Malformed input makes Base64.decode throw IllegalArgumentException, which is not caught.
        // For the static constants, that error would surface while the class initializes.
        String result = new String(Base64.decode(str.getBytes(), 0));
        decodeCache.put(str, result);
        return result;
    }
}
