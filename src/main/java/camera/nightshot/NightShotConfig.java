/*
 * Holds process-wide night-shot tuning as public static fields that start at built-in defaults.
 * loadConfig overwrites them in one pass by parsing a JSON string. Camera-derived state
 * (characteristics, crop rectangle, active rect) and the two raw config strings come only from
 * their own setters, and loadConfig never touches them. Readers use the fields directly, so a load
 * or setter call changes what every reader sees from then on. Before any successful load, every
 * reader sees the declared defaults.
 */
package camera.nightshot;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;
import android.util.Size;

import org.json.JSONException;
import org.json.JSONObject;

public class NightShotConfig {
    private static final String LOG_TAG = "NightShotConfig";
    /**
     * Sentinel for "not configured". parseConfig uses the same -1 as the fallback for the ISP
     * tuning keys, so an absent key leaves them equal to UNSET.
     */
    public static final int UNSET = -1;
    public static final int MODE_NONE = 0;
    public static final String MFNR_ISP_MODE_KEY = "mfnr_isp_mode";
    public static final String MFNR_SOFTWARE_MODE_KEY = "mfnr_software_mode";
    public static final String HDRPLUS_MODE_KEY = "hdrplus_mode";
    public static final String HIGHLIGHT_SUPPRESSION_MODE_KEY = "highlight_suppression_mode";
    public static final String MFNR_HDR_MODE_KEY = "mfnr_hdr_mode";
    /**
     * Chosen by parseNightMode from the NIGHT_MODE text. NONE is the result for a missing, empty
     * or unrecognised value.
     */
    public enum NightMode {
        MFNR_ISP,
        MFNR_SOFTWARE,
        HDRPLUS,
        HIGHLIGHT_SUPPRESSION,
        MFNR_HDR,
        NONE
    }


    public static final int ENABLED = 1;

    /**
     * parseConfig never assigns nightFlag, so loading a config leaves its current value in place.
     */
    public static boolean nightFlag = false;
    public static boolean useEV = false;
    public static boolean normalExpFlag = false;
    /**
     * These initial values hold only until a load. Many parseConfig reads pass no fallback, so a
     * key missing from the JSON replaces the default with 0 for ints and longs, or NaN for
     * doubles. For example, if "dGainThr" is absent, dGainThr goes from 100 to 0.
     */
    public static int dGainThr = 100;
    public static int sensitivityThr = 399;
    public static double expMultiple = 2.0;
    public static double isoReduce = 2.0;
    public static int histHighLightLevel = 240;
    public static int histLowLightLevel = 64;
    public static double histHighLightPercent = 0.005;
    /**
     * Starts as UNSET widened to -1.0. A load without this key sets it to NaN, not -1.
     */
    public static double histHighLight255Percent = UNSET;
    public static double histLowLightPercent = 0.9;
    public static double highLight255RealPercent = 0.03;
    public static double yTarget = 90.0;
    public static double lowLightMeanYThreshold = 80.0;
    public static double highLightMeanYThreshold = 110.0;
    public static double lowLightYTarget = 90.0;
    public static double highLightYTarget = 60.0;
    public static int highLight255Threshold = 254;
    public static double hfpsBrightenTimes = 2.0;
    public static double lfpsBrightenTimes = 2.0;
    public static double minBrightenTimes = 1.0;
    public static double darkenTimes = 6.0;
    public static double darkenRate = 1.5;
    public static double brightenRate = 1.5;
    public static double expIsoRatio = 1.0;
    public static double darkenExpIsoRatio = 1.0;
    public static double lfpsHighlightThreshold = 0.001;
    /**
     * Boxed Long. The primitive from optLong is autoboxed on assignment, so after a load it is
     * never null.
     */
    public static Long lfpsExposureTimeThreshold = 50000000L;
    public static boolean newPolicy = false;
    public static boolean balanceIspExp = true;
    public static boolean balanceIsoExp = false;
    public static double dGainReduce = 1.0;
    public static int darkenMinIso = 100;
    public static Long maxExp = 290000000L;
    public static Long minExp = 1666L;
    public static Integer maxSensitivity = 5400;
    public static Integer minSensitivity = 100;
    public static Integer maxDgain = 100;
    public static Integer minDgain = 100;
    public static boolean qcomMfnr = false;
    public static int aeMeterMode = UNSET;
    public static int edgeMode = UNSET;
    public static int noiseReductionMode = UNSET;
    public static int sharpness = UNSET;
    public static int saturation = UNSET;
    public static int contrast = UNSET;
    public static int sceneMode = UNSET;
    /**
     * Has no initializer, so it is 0 before a load. After a load it is -1 when "maskMode" is
     * absent.
     */
    public static int maskMode;
    public static boolean hdrPlusFastMode = false;
    public static int hdrPlusNrLevel = 0;
    public static int hdrPlusLnrLevel = 0;
    public static double hdrPlusSpLevel = 0;
    public static int hdrPlusTmoLevel = 0;
    public static double hdrPlusContrastLevel = 0;

    public static int lowlightCnrLevel = 0;
    public static int lowlightLnrLevel = 0;
    public static int lowlightBrightnessLevel = 0;
    public static double lowlightContrastLevel = 0;
    public static double lowlightSharpnessLevel = 0;
    public static boolean mfnrMinExpMfb = true;
    /**
     * Null before a load. After a load it is an empty string, not null, when "productName" is
     * absent, because optString returns "" for a missing key.
     */
    public static String productName = null;
    public static NightMode nightMode = NightMode.NONE;
    /**
     * Filled only by setCameraCharacteristics, from the sensor's active array size.
     */
    public static Rect cropRectangle = null;
    /**
     * Null before a load. It stays null after a load unless "photoSize" holds text with an 'x'
     * separator that parseSize can split.
     */
    public static Size photoSize = null;

    /**
     * The same YUV_420_888 value is the fallback in parseConfig, so a load without "photoForamt"
     * keeps the default.
     */
    public static int photoFormat = ImageFormat.YUV_420_888;
    public static double lowlightAdaptiveExpThreshold = -1;
    public static double lowlightAdaptiveExpTimes = 2;

    public static void setActiveRect(Rect rect) {
        activeRect = rect;
    }

    /**
     * Set only through setActiveRect or by direct assignment. loadConfig does not change it.
     */
    public static Rect activeRect = null;

    public static String getConfigData() {
        return configData;
    }

    public static void setConfigData(String configData) {
        NightShotConfig.configData = configData;
    }

    /**
     * Raw config text held for other code. loadConfig does not read this field, so its input must
     * be passed in explicitly.
     */
    private static String configData = null;

    /**
     * Stores the characteristics, then caches SENSOR_INFO_ACTIVE_ARRAY_SIZE in cropRectangle. A
     * null argument throws on the get call after cameraCharacteristics has already been set to
     * null. A device that does not report the key leaves cropRectangle null.
     */
    public static void setCameraCharacteristics(CameraCharacteristics characteristics) {
        cameraCharacteristics = characteristics;
        cropRectangle = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Log.w(LOG_TAG, "setCameraCharacteristics mCropRectangle = " + cropRectangle);
    }

    public static CameraCharacteristics cameraCharacteristics = null;

    /**
     * The optX accessors never throw JSONException, so every assignment runs in order. Keys with
     * an explicit fallback keep predictable values when missing. The booleans fall back to their
     * declared defaults, and "highLight255Thr" falls back to the same 254.
     */
    private static void parseConfig(JSONObject jsonObject) {
        // The "" fallback has no 'x', so parseSize returns null. A value such as "4000x" throws
        // NumberFormatException here, before any other field is overwritten.
        photoSize = NightShotConfig.parseSize(jsonObject.optString("photoSize", ""));
        useEV = jsonObject.optBoolean("useEV", false);
        normalExpFlag = jsonObject.optBoolean("normalExpFlag", false);
        dGainThr = jsonObject.optInt("dGainThr");
        sensitivityThr = jsonObject.optInt("sensitityThr");
        expMultiple = jsonObject.optDouble("ExpMultiple");
        isoReduce = jsonObject.optDouble("ISOReduce");
        histHighLightLevel = jsonObject.optInt("histHighLightLevel");
        histLowLightLevel = jsonObject.optInt("histLowLightLevel");
        histHighLightPercent = jsonObject.optDouble("histHightLightPercentAlgo");
        histHighLight255Percent = jsonObject.optDouble("histHightLight255PercentAlgo");
        histLowLightPercent = jsonObject.optDouble("histLowLightPercentAlgo");
        highLight255RealPercent = jsonObject.optDouble("highLight255RealPercentAlgo");
        yTarget = jsonObject.optDouble("Ytarget");
        lowLightMeanYThreshold = jsonObject.optDouble("lowLightMeanYthr");
        highLightMeanYThreshold = jsonObject.optDouble("highLightMeanYthr");
        lowLightYTarget = jsonObject.optDouble("lowLighYtarget");
        highLightYTarget = jsonObject.optDouble("highLighYtarget");
        highLight255Threshold = jsonObject.optInt("highLight255Thr",254);
        hfpsBrightenTimes = jsonObject.optDouble("HfpsBrightenTimes");
        lfpsBrightenTimes = jsonObject.optDouble("LfpsBrightenTimes");
        minBrightenTimes = jsonObject.optDouble("minBrightenTimes");
        darkenTimes = jsonObject.optDouble("darkenTimes");
        darkenRate = jsonObject.optDouble("darken_rate");
        brightenRate = jsonObject.optDouble("brighten_rate");
        expIsoRatio = jsonObject.optDouble("ExpISO_ratio");
        darkenExpIsoRatio = jsonObject.optDouble("darkenExpISO_ratio");
        lfpsHighlightThreshold = jsonObject.optDouble("Lfps_HightlightThr");
        lfpsExposureTimeThreshold = jsonObject.optLong("Lfps_ExptimeThr");
        newPolicy = jsonObject.optBoolean("Newpolicy", false);
        balanceIspExp = jsonObject.optBoolean("balanceISPExp", true);
        balanceIsoExp = jsonObject.optBoolean("balanceISOExp", false);
        dGainReduce = jsonObject.optDouble("dGainReduce");
        darkenMinIso = jsonObject.optInt("darkenMinISO");
        maxExp = jsonObject.optLong("maxExp");
        minExp = jsonObject.optLong("minExp");
        maxSensitivity = jsonObject.optInt("maxSensitity");
        minSensitivity = jsonObject.optInt("minSensitity");
        maxDgain = jsonObject.optInt("maxDgain");
        minDgain = jsonObject.optInt("minDgain");
        qcomMfnr =  jsonObject.optBoolean("qcomMfnr", false);
        aeMeterMode =  jsonObject.optInt("aeMeterMode", -1);
        edgeMode =  jsonObject.optInt("edgeMode", -1);
        noiseReductionMode =  jsonObject.optInt("noiseReductionMode", -1);
        sharpness =  jsonObject.optInt("sharpness", -1);
        saturation =  jsonObject.optInt("saturation", -1);
        contrast =  jsonObject.optInt("contrast", -1);
        sceneMode =  jsonObject.optInt("sceneMode", -1);
        hdrPlusFastMode = jsonObject.optBoolean("HDRPLUS_FAST_MODE", false);
        hdrPlusNrLevel = jsonObject.optInt("HDRPLUS_NR_LEVEL", 0);
        hdrPlusLnrLevel = jsonObject.optInt("HDRPLUS_LNR_LEVEL", 0);
        hdrPlusSpLevel =  jsonObject.optDouble("HDRPLUS_SP_LEVEL", 0);
        hdrPlusTmoLevel =  jsonObject.optInt("HDRPLUS_TMO_LEVEL", 0);
        hdrPlusContrastLevel = jsonObject.optDouble("HDRPLUS_CONTRAST_LEVEL", 0);

        // These fallbacks differ from the declared initial values of 0. After any load, an absent
        // key gives CNR 2, LNR 4, contrast 0.2 and sharpness 0.18, while before a load all of them
        // read 0.
        lowlightCnrLevel = jsonObject.optInt("LOWLIGHT_CNR_LEVEL", 2);
        lowlightLnrLevel = jsonObject.optInt("LOWLIGHT_LNR_LEVEL", 4);
        lowlightBrightnessLevel = jsonObject.optInt("LOWLIGHT_BRIGHTNESS_LEVEL", 0);
        lowlightContrastLevel =  jsonObject.optDouble("LOWLIGHT_CONTRAST_LEVEL", 0.2);
        lowlightSharpnessLevel = jsonObject.optDouble("LOWLIGHT_SHARPNESS_LEVEL", 0.18);
        mfnrMinExpMfb = jsonObject.optBoolean("mfnr_minExp_mfb", true);
        productName = jsonObject.optString("productName");
        // A missing key yields "", which matches no mode key, so nightMode becomes NONE.
        nightMode = parseNightMode(jsonObject.optString("NIGHT_MODE"));
        photoFormat = jsonObject.optInt("photoForamt", ImageFormat.YUV_420_888);
        lowlightAdaptiveExpThreshold = jsonObject.optDouble("lowlightAdaptiveExpThredhold", -1);
        lowlightAdaptiveExpTimes = jsonObject.optDouble("lowlightAdaptiveExpTimes", 2);
        maskMode = jsonObject.optInt("maskMode", -1);

        Log.i(LOG_TAG, " histLowLightPercentAlgo : " + histLowLightPercent +
                " histHightLightPercentAlgo : " + histHighLightPercent +
                " mProductName : " + productName +
                " mNightMode : " + nightMode);
    }

    /**
     * Compares ignoring case, so "HDRPLUS_MODE" maps to HDRPLUS. A null argument matches nothing
     * and falls through to NONE, as do unknown strings.
     */
    private static NightMode parseNightMode(String cur) {
        if (MFNR_ISP_MODE_KEY.equalsIgnoreCase(cur)) {
            return NightMode.MFNR_ISP;
        } else
        if (MFNR_SOFTWARE_MODE_KEY.equalsIgnoreCase(cur)) {
            return NightMode.MFNR_SOFTWARE;
        } else
        if (HDRPLUS_MODE_KEY.equalsIgnoreCase(cur)) {
            return NightMode.HDRPLUS;
        } else
        if (HIGHLIGHT_SUPPRESSION_MODE_KEY.equalsIgnoreCase(cur)) {
            return NightMode.HIGHLIGHT_SUPPRESSION;
        } else
        if (MFNR_HDR_MODE_KEY.equalsIgnoreCase(cur)) {
            return NightMode.MFNR_HDR;
        }
        return NightMode.NONE;
    }

    public enum LowlightMode {
        LOWLIGHT_HDR,
        LOWLIGHT,
        NONE
    }

    /**
     * Holds a second raw config string. It is independent of loadConfig and of configData.
     */
    private static String customizedConfig = null;
    public static String getCustomizedConfig() {
        return customizedConfig;
    }
    public static void setCustomizedConfig(String config) {
        customizedConfig = config;
    }

    // Parses a size written as "<width>x<height>"
    private static Size parseSize(String sizes) {
        // Splits at the first 'x' only. For "4000x3000", pos is 4, width is 4000 and height is
        // 3000. "4000x3000x1" fails because the tail "3000x1" is not an integer.
        int pos = sizes.indexOf('x');
        if (pos == -1) return null;
        int width = Integer.parseInt(sizes.substring(0, pos));
        int height = Integer.parseInt(sizes.substring(pos + 1));
        return new Size(width, height);
    }
    /**
     * Returns false without touching any field for null or empty input. A JSONException can only
     * come from the JSONObject constructor, before parseConfig runs, so a malformed string returns
     * false with all fields unchanged. A NumberFormatException from parseSize also returns false,
     * before any field is changed.
     */
    public static boolean loadConfig(String nightConfigData) {
        Log.i(LOG_TAG, "nightConfigData start");
        if (nightConfigData == null || nightConfigData.length() <= 0) {
            Log.e(LOG_TAG, "customized_camera_preferences.xml is null.");
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(nightConfigData);
            parseConfig(jsonObject);
            Log.i(LOG_TAG, " mProductName : " + productName);
            Log.i(LOG_TAG, "nightConfigData end");
        } catch (JSONException | NumberFormatException e) {
            Log.e(LOG_TAG, "Cannot parse customized_camera_preferences.xml! Please check format."
                    + e.toString());
            return false;
        }
        return true;
    }
}
