/*
 * Holds HDR tuning as process-wide static fields. loadConfig parses a JSON string and overwrites
 * the fields through loadFromJson, and HdrExposureEngine and other callers read them directly or
 * through the getters. getHdrFlags packs two feature switches into a bit mask. No access is
 * synchronized, so loading should finish before a capture reads the values.
 */
package camera.hdr.capture;

import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.util.Size;

import org.json.JSONException;
import org.json.JSONObject;

public class HdrConfig {
    private static final String TAG = "HDRConfig";
    /**
     * -1 is the "not set" value: overrideMode uses it, and maxExposure and minExposure of -1 make
     * HdrExposureEngine derive the EV from the AE range.
     */
    public static final int DEFAULT_UNSET = -1;
    public static final int MODE_DEFAULT = 0;
    /**
     * When overrideMode equals MODE_SINGLE, HdrExposureEngine uses maxExposure as the positive EV
     * without luma adjustment.
     */
    public static final int MODE_SINGLE = 1;
    private static final int MODE_FIRST = 1;
    private static final int MODE_LAST = 2;
    public static int overrideMode = DEFAULT_UNSET;
    public static Size photoSize;
    public static int photoFormat = ImageFormat.YUV_420_888;
    public static String productName;
    public static String fileTag;
    public static String cameraTag;
    public static int maskMode;
    /**
     * Initial values apply only until loadFromJson runs, which replaces these with its own
     * defaults.
     */
    public static Long maxExposureNs = 290000000L;
    public static Long minExposureNs = 1666L;
    public static Integer maxSensitivity = 5400;
    public static Integer minSensitivity = 100;
    public static Integer maxDgain = 100;
    public static Integer minDgain = 100;
    public static double brightenCoeff = 1.0d;
    public static double minBrightenTimes = 2.0d;
    public static double maxBrightenTimes = 4.0d;
    public static double darkenTimes = 2.0d;
    public static double darkenRate = 1.0d;
    public static float threshold = 0.01f;
    public static boolean normalBrighten = false;
    public static float saturation = 1.0f;
    public static int templateType = CaptureRequest.CONTROL_CAPTURE_INTENT_ZERO_SHUTTER_LAG;
    /**
     * Sentinels: a positive maxExposure or negative minExposure is used as the EV base, otherwise
     * the engine halves the AE limit; midExposure is returned as the EV for an ev of 0.
     */
    public static int maxExposure = -1;
    public static int midExposure = 0;
    public static int minExposure = -1;
    /**
     * -1 before a config is loaded, but loadFromJson falls back to 2 for every edge and noise
     * mode.
     */
    public static int edgeMode1 = -1;
    public static int edgeMode2 = -1;
    public static int edgeMode3 = -1;
    public static int noiseMode1 = -1;
    public static int noiseMode2 = -1;
    public static int noiseMode3 = -1;
    /**
     * Default frame counts per exposure level: one each for the darker and middle levels and five
     * for the brighter one.
     */
    public static int minNum = 1;
    public static int midNum = 1;
    public static int maxNum = 5;
    public static boolean minMfnr = false;
    public static boolean midMfnr = false;
    public static boolean maxMfnr = false;
    public static boolean captureOrderAscending = false;
    public static boolean faceAeEnabled = true;
    public static boolean mtkMfnrEnabled = false;
    public static boolean softMfnrEnabled = false;
    public static int hdrNrLevel = 0;
    public static boolean hdrNrEnabled = false;
    public static boolean hdrDgEnabled = false;
    public static boolean blurMode = false;
    private static boolean manualExp = false;
    private static boolean manualExpMin = false;

    /**
     * Bit 0x1 stands for the DG switch and 0x2 for the NR switch, so both on gives 3 and both off
     * gives 0.
     */
    public static int getHdrFlags() {
        int flags = 0;
        if (hdrDgEnabled) flags |= 0x1;
        if (hdrNrEnabled) flags |= 0x2;
        return flags;
    }


    public static boolean isManualExpMin() {
        return manualExpMin;
    }

    public static void setCameraTag(String tag) {
        cameraTag = tag;
    }

    public static String getFileTag() {
        return fileTag;
    }

    public static void setFileTag(String tag) {
        fileTag = tag;
    }

    public static int getMaskMode() {
        return maskMode;
    }

    public static boolean isBlurMode() {
        return blurMode;
    }

    public static int getPhotoFormat() {
        return photoFormat;
    }

    public static int getOverrideMode() {
        return overrideMode;
    }

    public static void setOverrideMode(int overrideMode) {
        HdrConfig.overrideMode = overrideMode;
    }

    public static int getTemplateType() {
        return templateType;
    }

    public static int getEdgeMode1() {
        return edgeMode1;
    }

    public static int getEdgeMode2() {
        return edgeMode2;
    }

    public static int getEdgeMode3() {
        return edgeMode3;
    }

    public static int getNoiseMode1() {
        return noiseMode1;
    }

    public static int getNoiseMode2() {
        return noiseMode2;
    }

    public static int getNoiseMode3() {
        return noiseMode3;
    }

    public static int getMinNum() {
        return minNum;
    }

    public static int getMidNum() {
        return midNum;
    }

    public static int getMaxNum() {
        return maxNum;
    }

    public static boolean isCaptureOrderAscending() {
        return captureOrderAscending;
    }

    public static boolean isFaceAeEnabled() {
        return faceAeEnabled;
    }

    public static boolean isMtkMfnrEnabled() {
        return mtkMfnrEnabled;
    }

    public static boolean isSoftMfnrEnabled() {
        return softMfnrEnabled;
    }

    public static boolean isManualExp() {
        return manualExp;
    }

    public static Size getPhotoSize() {
        return photoSize;
    }

    public static String getCameraTag() {
        return cameraTag;
    }

    public static boolean loadConfig(String configStr) {
        try {
            Log.i(TAG, "ConfigData start");
            // Null or empty input returns false and leaves every field as it was.
            if (null == configStr || configStr.length() <= 0) {
                Log.e(TAG, "configJsonStr is null.");
                return false;
            }
            // Invalid JSON throws here before any field changes, so a parse failure also leaves
            // the old values.
            JSONObject j = new JSONObject(configStr);
            loadFromJson(j);
            Log.i(TAG, " mProductName : " + productName);
            Log.i(TAG, "ConfigData end");
            return true;
        } catch (JSONException | NumberFormatException e) {
            Log.e(TAG, "Cannot parse configJsonStrl! Please check format." + e.toString());
            return false;
        }
    }


    private static void loadFromJson(JSONObject j) {
        // Keys are matched exactly as written, e.g. "photoForamt" and "tempLateType"; an absent
        // key takes the given fallback, and absent ones overwrite the fields just like present
        // ones.
        // An absent or empty "photoSize" yields a null photoSize.
        photoSize = parseSize(j.optString("photoSize", ""));
        productName = j.optString("productName", "");
        photoFormat = j.optInt("photoForamt", ImageFormat.YUV_420_888);
        templateType = j.optInt("tempLateType", CaptureRequest.CONTROL_CAPTURE_INTENT_ZERO_SHUTTER_LAG);
        maskMode = j.optInt("maskMode", 0);
        blurMode = j.optBoolean("blurMode", false);

        manualExp = j.optBoolean("manualExp", false);
        manualExpMin = j.optBoolean("manualExpMin", false);
        // These reads pass no fallback, so with org.json an absent key becomes 0 for longs and
        // ints and NaN for doubles, replacing the field initializers.
        maxExposureNs = j.optLong("maxExp");
        minExposureNs = j.optLong("minExp");
        maxSensitivity = j.optInt("maxSensitity");
        minSensitivity = j.optInt("minSensitity");
        maxDgain = j.optInt("maxDgain");
        minDgain = j.optInt("minDgain");
        brightenCoeff = j.optDouble("brightenCoeff", 1);
        minBrightenTimes = j.optDouble("minBrightenTimes");
        maxBrightenTimes = j.optDouble("maxBrightenTimes");
        darkenTimes = j.optDouble("darkenTimes");
        darkenRate = j.optDouble("darkenRate");
        normalBrighten = j.optBoolean("normalBrighten", false);
        // Same sentinels as the field initializers, so an absent key keeps the engine deriving EV
        // from the AE range.
        maxExposure = j.optInt("MaxExposure", -1);
        midExposure = j.optInt("MidExposure", 0);
        minExposure = j.optInt("MinExposure", -1);
        saturation = (float) j.optDouble("saturation", 1);

        edgeMode1 = j.optInt("edgeMode1", 2);
        edgeMode2 = j.optInt("edgeMode2", 2);
        edgeMode3 = j.optInt("edgeMode3", 2);
        noiseMode1 = j.optInt("noiseMode1", 2);
        noiseMode2 = j.optInt("noiseMode2", 2);
        noiseMode3 = j.optInt("noiseMode3", 2);
        minNum = j.optInt("minNum", 1);
        midNum = j.optInt("midNum", 1);
        maxNum = j.optInt("maxNum", 5);
        minMfnr = j.optBoolean("minMfnr", false);
        midMfnr = j.optBoolean("midMfnr", false);
        maxMfnr = j.optBoolean("maxMfnr", false);
        // Uppercase keys are read with the same defaults as the field initializers.
        captureOrderAscending = j.optBoolean("CAPTURE_ORDER_ASCE", false);
        faceAeEnabled = j.optBoolean("FACE_AE_ENABLE", true);
        mtkMfnrEnabled = j.optBoolean("MTK_MFNR_ENABLE", false);
        softMfnrEnabled = j.optBoolean("SOFT_MFNR_ENABLE", false);
        hdrNrLevel = j.optInt("HDR_NR_LEVEL", 0);
        hdrNrEnabled = j.optBoolean("HDR_NR_ENABLE", false);
        hdrDgEnabled = j.optBoolean("HDR_DG_ENABLE", false);
    }

    private static Size parseSize(String sizeStr) {
        // Only the first 'x' separates the parts, e.g. "4000x3000" gives width 4000 and height
        // 3000; a string without 'x' gives null.
        int index = sizeStr.indexOf('x');
        if (index == -1) return null;
        // A non-numeric part, such as in "ax3000", throws NumberFormatException.
        int width = Integer.parseInt(sizeStr.substring(0, index));
        int height = Integer.parseInt(sizeStr.substring(index + 1));
        return new Size(width, height);
    }
}
