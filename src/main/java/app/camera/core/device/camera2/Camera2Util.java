/*
 * Static helpers for the Camera2 layer. They detect the device's chipset family once from system
 * properties into sPlatform, and they look up vendor keys by exact name among the request, result,
 * session and characteristics keys a camera advertises. They also map touch rectangles to and from
 * the [-1000, 1000] metering space and fill CaptureSettings with a GPS fix. findLogicalCameraId
 * combines isAvailableModeSupported and findSessionKey to choose a camera. Most helpers log and
 * return null, false, 0 or -1 rather than throwing.
 */
package app.camera.core.device.camera2;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.camera.common.reflect.ReflectionHelper;
import camera.capture.CameraCapabilities;
import app.camera.core.device.params.CaptureSettings;
import device.support.SystemPropertyAccess;

public class Camera2Util {
    private static final int DEFAULT_MODE = 1;
    /**
     * These are the values detectPlatform returns. The _ALT names share 1 and 2 with PLATFORM_MTK
     * and PLATFORM_SPREADTRUM, so comparing against either name gives the same result.
     */
    public static final int PLATFORM_AQUILAC = 4;
    public static final int PLATFORM_GENERIC = 0;
    public static final int PLATFORM_MEDIATEK_ALT = 1;
    public static final int PLATFORM_MTK = 1;
    public static final int PLATFORM_QUALCOMM = 3;
    public static final int PLATFORM_SPREADTRUM = 2;
    public static final int PLATFORM_SPREADTRUM_ALT = 2;
    public static final int PLATFORM_UNKNOWN = 0;
    /**
     * The first key names the characteristics entry whose int[] lists the supported multi-camera
     * modes. The second names the session key that must also be advertised. Both are matched by
     * exact name in findLogicalCameraId.
     */
    private static final String AVAILABLE_MULTICAM_MODE_KEY = "com.mediatek.multicamfeature.availableMultiCamFeatureMode";
    private static final String MULTICAM_FEATURE_MODE_KEY = "com.mediatek.multicamfeature.multiCamFeatureMode";
    private static final String TAG = "Camera2Util";
    private static boolean sBlurForced = false;
    public static String sBoardName = null;
    public static boolean sHasFeature = false;
    public static boolean sFeatureEnabled;
    /**
     * Computed once when the class is initialised, so later changes to the system properties are
     * not seen.
     */
    public static int sPlatform = detectPlatform();
    public static boolean sSupportsDualCam;

    public static boolean supportsAutoExposureLock(CameraCapabilities capabilities) {
        return capabilities != null && capabilities.supports(CameraCapabilities.Feature.AUTO_EXPOSURE_LOCK);
    }

    /**
     * Looks the method up by name through ReflectionHelper and invokes it only when both the
     * method and the CameraManager are non-null. Any exception is caught and printed, so callers
     * get no signal of success or failure.
     */
    public static void enableCameraBoost(Context context) {
        try {
            CameraManager mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            Method method = ReflectionHelper.findMethod("android.hardware.camera2.CameraManager", "enableBoostFor360");
            Log.d(TAG, "<enableBoostForQ7202> method = " + method);
            if (method != null && mCameraManager != null) {
                ReflectionHelper.invokeMethod(method, mCameraManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for null input, not an empty list. Splitting is on ',' only, without trimming,
     * so "a, b" yields "a" and " b".
     */
    public static ArrayList<String> splitToList(String strings) {
        if (strings == null) {
            return null;
        }
        TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
        splitter.setString(strings);
        ArrayList<String> result = new ArrayList<>();
        for (String item : splitter) {
            result.add(item);
        }
        return result;
    }

    public static boolean supportsFocusArea(CameraCapabilities capabilities) {
        return capabilities != null && capabilities.supports(CameraCapabilities.Feature.FOCUS_AREA);
    }

    /**
     * Maps the other way from mapPreviewRect. A driver-space point is mirrored, rotated by
     * orientation degrees, scaled by width/2000 and height/2000, then shifted to the view centre.
     * Each post call applies after the previous ones, so the order matters. Example with width
     * 1000, height 2000, orientation 0 and no mirror: (-1000, -1000) becomes (-500, -1000), then
     * (0, 0); (1000, 1000) ends at (1000, 2000).
     */
    public static void buildMeteringMatrix(Matrix matrix, boolean mirrorX, int orientation, int width, int height) {
        matrix.setScale(mirrorX ? -1.0f : 1.0f, 1.0f);
        matrix.postRotate((float) orientation);
        matrix.postScale(((float) width) / 2000.0f, ((float) height) / 2000.0f);
        matrix.postTranslate(((float) width) / 2.0f, ((float) height) / 2.0f);
    }

    public static boolean isBlurForced() {
        return sBlurForced;
    }

    // Maps a rect in preview coordinates into the [-1000, 1000] metering space.
    public static Rect mapPreviewRect(Rect inputRect, int width, int height, Rect previewRect) {
        // The camera ratio is always taken as at least 1, whichever side is longer. The preview
        // ratio is plain width/height, so a portrait preview gives a value below 1.
        double cameraAspectRatio = width > height ? ((double) width) / ((double) height) : ((double) height) / ((double) width);
        double previewAspectRatio = ((double) previewRect.width()) / ((double) previewRect.height());
        int actualVisibleWidth = previewRect.width();
        int actualVisibleHeight = previewRect.height();
        // Shrinks one preview side to the camera ratio to get the visible area. Example: camera
        // 4000x3000 (ratio 1.333) and preview 1080x1920 (ratio 0.5625). The camera ratio is
        // larger, so the visible height becomes 1080 / 1.333 = 810 and the width stays 1080.
        if (cameraAspectRatio > previewAspectRatio) {
            actualVisibleHeight = (int) (((double) actualVisibleWidth) / cameraAspectRatio);
        } else {
            actualVisibleWidth = (int) (((double) actualVisibleHeight) * cameraAspectRatio);
        }
        RectF float_rect = new RectF(inputRect);
        Matrix mapMatrix = new Matrix();
        // The first translation removes the preview offset plus half the size difference, putting
        // the visible area's top-left at the origin. The second moves its centre to the origin,
        // and the scale stretches each half-side to 1000. Continuing the example with left = top =
        // 0: (0, 555) goes to (0, 0), then (-540, -405), then (-1000, -1000), and the preview
        // centre (540, 960) maps to (0, 0).
        mapMatrix.postTranslate((float) (-previewRect.left - (Math.abs(actualVisibleWidth - previewRect.width()) / 2)), (float) (-previewRect.top - (Math.abs(actualVisibleHeight - previewRect.height()) / 2)));
        mapMatrix.postTranslate((float) (-(actualVisibleWidth / 2)), (float) (-(actualVisibleHeight / 2)));
        mapMatrix.postScale(2000.0f / ((float) actualVisibleWidth), 2000.0f / ((float) actualVisibleHeight));
        mapMatrix.mapRect(float_rect);
        Rect rect = new Rect();
        // Coordinates are rounded to the nearest integer and not clamped. A touch above the
        // visible area in the example therefore gives a y below -1000.
        float_rect.round(rect);
        return rect;
    }

    /**
     * Scans the advertised result keys for an exact name match. If several keys share the name,
     * the last one wins; null means the key is not advertised. The cast to Key<int[]> is unchecked
     * because of generic erasure, so callers must ask only for keys with int[] values, or a
     * ClassCastException appears later when the value is read.
     */
    @SuppressWarnings("unchecked")
    public static CaptureResult.Key<int[]> findResultKey(CameraCharacteristics characteristics, String request_name) {
        if (characteristics == null) {
            Log.i(TAG, "[getResultKey] characteristics is null");
            return null;
        }
        List<CaptureResult.Key<?>> request_keys = characteristics.getAvailableCaptureResultKeys();
        CaptureResult.Key<int[]> vendorResultKey = null;
        for (CaptureResult.Key<?> request_key : request_keys) {
            if (request_key.getName().equals(request_name)) {
                vendorResultKey = (CaptureResult.Key<int[]>) request_key;
                Log.i(TAG, "[getResultKey] key : " + request_name);
            }
        }
        return vendorResultKey;
    }

    // Guesses the chipset vendor from the board platform, then from the boot hardware property.
    private static int detectPlatform() {
        int platform = 0;
        String sysPlatform = SystemPropertyAccess.getStringOrDefault("ro.board.platform", "");
        if (sysPlatform != null) {
            sysPlatform = sysPlatform.toLowerCase(Locale.US);
            // Checks run in order with substring matching, so the first match wins: a value
            // containing "mt" returns 1 even if it also contains "sc". Example: "msm8953" has no
            // "mt", matches "msm" and gives 3.
            if (sysPlatform.contains("mt")) {
                platform = 1;
            } else if (sysPlatform.contains("qualcomm") || sysPlatform.contains("msm") || sysPlatform.contains("atoll")) {
                platform = 3;
            } else if (sysPlatform.contains("sc") || sysPlatform.contains("sp")) {
                platform = 2;
            } else if (sysPlatform.contains("aquilac") || sysPlatform.toLowerCase().contains("asr")) {
                platform = 4;
            }
        }
        if (platform != 0) {
            return platform;
        }
        // This property is read only when the board platform matched nothing. This pass tests
        // "qcom" instead of "qualcomm" or "atoll" and has no "asr" test, so the two properties are
        // matched by different words.
        sysPlatform = SystemPropertyAccess.getStringOrDefault("ro.boot.hardware", "");
        if (sysPlatform != null) {
            sysPlatform = sysPlatform.toLowerCase(Locale.US);
            if (sysPlatform.contains("mt")) {
                platform = 1;
            } else if (sysPlatform.contains("qcom") || sysPlatform.contains("msm")) {
                platform = 3;
            } else if (sysPlatform.contains("sc") || sysPlatform.contains("sp")) {
                platform = 2;
            } else if (sysPlatform.contains("aquilac")) {
                platform = 4;
            }
        }
        if (platform != 0) {
            return platform;
        }
        // Reaching here means neither property matched, which yields PLATFORM_UNKNOWN.
        return 0;
    }

    public static boolean supportsMeteringArea(CameraCapabilities capabilities) {
        return capabilities.supports(CameraCapabilities.Feature.METERING_AREA);
    }

    @SuppressWarnings("unchecked")
    public static CaptureRequest.Key<int[]> findSessionKey(CameraCharacteristics characteristics, String key_name) {
        if (characteristics == null) {
            Log.i(TAG, "[getAvailableSessionKeys] characteristics is null");
            return null;
        }
        // Looked up reflectively since the method is missing on older API levels.
        List<CaptureRequest.Key<?>> session_keys = (List) ReflectionHelper.invokeMethod(ReflectionHelper.getMethod("android.hardware.camera2.CameraCharacteristics", "getAvailableSessionKeys"), characteristics);
        // A null result from the reflective call returns null. Otherwise the search works like
        // findResultKey: exact name match, last match wins, unchecked int[] cast.
        if (session_keys == null) {
            Log.i(TAG, "[getAvailableSessionKeys] No keys!");
            return null;
        }
        CaptureRequest.Key<int[]> vendorKey = null;
        for (CaptureRequest.Key<?> key : session_keys) {
            if (key.getName().equals(key_name)) {
                vendorKey = (CaptureRequest.Key<int[]>) key;
                Log.i(TAG, "[getAvailableSessionKeys] key :" + key_name);
            }
        }
        return vendorKey;
    }

    /**
     * True when either continuous focus mode is listed; containsFeature turns a null mode set into
     * false.
     */
    public static boolean supportsContinuousAutoFocus(CameraCapabilities capabilities) {
        return containsFeature(CameraCapabilities.FocusMode.CONTINUOUS_VIDEO, capabilities.getSupportedFocusModes())
                || containsFeature(CameraCapabilities.FocusMode.CONTINUOUS_PICTURE, capabilities.getSupportedFocusModes());
    }

    public static boolean supportsAutoWhiteBalanceLock(CameraCapabilities capabilities) {
        return capabilities != null && capabilities.supports(CameraCapabilities.Feature.AUTO_WHITE_BALANCE_LOCK);
    }

    /**
     * Runs the same exact-name, last-match search as findResultKey over the advertised capture
     * request keys, with the same unchecked int[] cast.
     */
    @SuppressWarnings("unchecked")
    public static CaptureRequest.Key<int[]> findRequestKey(CameraCharacteristics characteristics, String request_name) {
        if (characteristics == null) {
            Log.i(TAG, "[getRequestKey] characteristics is null");
            return null;
        }
        List<CaptureRequest.Key<?>> request_keys = characteristics.getAvailableCaptureRequestKeys();
        CaptureRequest.Key<int[]> vendorRequestKey = null;
        for (CaptureRequest.Key<?> request_key : request_keys) {
            if (request_key.getName().equals(request_name)) {
                vendorRequestKey = (CaptureRequest.Key<int[]>) request_key;
                Log.i(TAG, "[getRequestKey] key :" + request_name);
            }
        }
        return vendorRequestKey;
    }

    /**
     * This is a process-wide flag: isBlurForced returns whatever value was last set here.
     */
    public static void setBlurForced(boolean force) {
        sBlurForced = force;
    }

    /**
     * Returns the number of camera ids, or 0 when CameraAccessException is caught. An empty id
     * list throws a RuntimeException that is not caught here and reaches the caller, so 0 never
     * means no cameras.
     */
    public static int getCameraNum(Context context) {
        int ret = 0;
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] idList = manager.getCameraIdList();
            if (idList.length == 0) {
                throw new RuntimeException("Camera num is 0, Sensor should double check");
            }
            ret = idList.length;
            Log.d(TAG, "<getCameraNum> idList length is " + idList.length);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void updateLocation(CaptureSettings locationInfo, Location currentLocation) {
        double latitude;
        double longitude;
        double altitude;
        long gpsTime;
        long gpsTime2;
        CaptureSettings.GpsLocation epV;
        // The reset comes first, and every path below then stores a GpsLocation. A null location
        // or an invalid one stores zero coordinates, the current time in seconds and a null
        // provider.
        locationInfo.reset();
        boolean valid = false;
        if (currentLocation != null) {
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
            // Only exactly 0.0 for both coordinates counts as no fix; a point with just one zero
            // coordinate is still used.
            if (latitude == 0.0d && longitude == 0.0d) {
                valid = false;
            } else {
                valid = true;
            }
        }
        if (valid) {
            int currentAndroidVer = Build.VERSION.SDK_INT;
            // On API 27 and below, the fix time is divided by 1000 with integer division, so a
            // getTime() of 1500 gives 1. From API 28 it is passed unchanged. In both branches a
            // zero time is replaced by the current time, in seconds on API 27 and below and in
            // milliseconds from API 28.
            if (currentAndroidVer <= 27) {
                latitude = currentLocation.getLatitude();
                longitude = currentLocation.getLongitude();
                altitude = 0.0d;
                if (currentLocation.hasAltitude()) {
                    altitude = currentLocation.getAltitude();
                }
                gpsTime = (long) (currentLocation.getTime() / 1000);
                if (gpsTime == 0) {
                    gpsTime2 = System.currentTimeMillis() / 1000;
                } else {
                    gpsTime2 = gpsTime;
                }
                epV = new CaptureSettings.GpsLocation(latitude, longitude, altitude, gpsTime2, currentLocation.getProvider().toUpperCase());
                locationInfo.setGpsLocation(epV);
                return;
            }
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
            altitude = 0.0d;
            if (currentLocation.hasAltitude()) {
                altitude = currentLocation.getAltitude();
            }
            gpsTime2 = currentLocation.getTime();
            if (gpsTime2 == 0) {
                gpsTime = System.currentTimeMillis();
            } else {
                gpsTime = gpsTime2;
            }
            epV = new CaptureSettings.GpsLocation(latitude, longitude, altitude, gpsTime, currentLocation.getProvider().toUpperCase());
            locationInfo.setGpsLocation(epV);
            return;
        }
        epV = new CaptureSettings.GpsLocation(0.0d, 0.0d, 0.0d, System.currentTimeMillis() / 1000, null);
        locationInfo.setGpsLocation(epV);
    }

    /**
     * Finds a characteristics key by exact name and returns true when its int[] value contains
     * modeNeedCheck. The value is cast to int[] unchecked, so the key must carry an int array.
     * Returns false for null characteristics or when the name is absent.
     */
    public static boolean isAvailableModeSupported(CameraCharacteristics characteristics, String key_name, int modeNeedCheck) {
        if (characteristics == null) {
            Log.i(TAG, "[isSupportAvailableMode] characteristics is null");
            return false;
        }
        List<CameraCharacteristics.Key<?>> keys = characteristics.getKeys();
        for (CameraCharacteristics.Key<?> key : keys) {
            if (key.getName().equals(key_name)) {
                Log.i(TAG, "[isSupportAvailableMode] key: " + key_name);
                int[] availableModes = (int[]) characteristics.get(key);
                for (int i : availableModes) {
                    if (i == modeNeedCheck) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks every camera id and keeps the last one that lists mode 1 under the available
     * multi-camera key and also advertises the multi-camera session key. The loop does not stop
     * early, so if ids "0", "2" and "4" all qualify, 4 is returned. -1 means none matched or
     * CameraAccessException was caught. Qualifying ids must be numeric, because a
     * NumberFormatException from parseInt is not caught, and an empty id list throws a
     * RuntimeException to the caller.
     */
    public static int findLogicalCameraId(Context context) {
        int ret = -1;
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] idList = manager.getCameraIdList();
            if (idList.length == 0) {
                throw new RuntimeException("Camera num is 0, Sensor should double check");
            }
            Log.d(TAG, "<getCameraNum> idList length is " + idList.length);
            for (String id : idList) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                boolean support = isAvailableModeSupported(characteristics, AVAILABLE_MULTICAM_MODE_KEY, 1);
                if (support && findSessionKey(characteristics, MULTICAM_FEATURE_MODE_KEY) != null) {
                    ret = Integer.parseInt(id);
                    Log.d(TAG, "<getCameraNum> mLogicalId is " + ret);
                } else {
                    Log.e(TAG, "vsdof is not available id = " + id);
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A null mode set gives false rather than throwing.
     */
    public static boolean containsFeature(CameraCapabilities.FocusMode feature, Set<CameraCapabilities.FocusMode> focusMode) {
        return focusMode != null && focusMode.contains(feature);
    }

    /**
     * True when either blur-version property is above 0; a missing property reads as the default
     * 0.
     */
    public static boolean hasBlurVersion() {
        return SystemPropertyAccess.getInt("persist.sys.cam.ba.blur.version", 0) > 0 || SystemPropertyAccess.getInt("persist.sys.cam.fr.blur.version", 0) > 0;
    }

    /**
     * Tests max before min, so when min > max the result is max for x > max and min otherwise.
     * Examples: clamp(4, 5, 3) is 3 and clamp(2, 5, 3) is 5; in a normal range, clamp(5, 0, 3) is
     * 3.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }
}
