/*
 * Reports analytics events for face-swap materials through DataSdk.trackEvent, with one static
 * method per event. Each method drops the report when context is null. Otherwise it sends a fresh
 * map holding the material id, and failed makes also carry the failure reason.
 */
package app.tracking;

import android.content.Context;

import com.pridelor.libbase.data.DataSdk;

import java.util.HashMap;
import java.util.Map;

public class FaceMaterialTracker {

    /**
     * The event names are public and non-final, so each report method reads whatever value the
     * field holds when it runs.
     */
    public static String EVENT_SUBMIT = "Ai换脸素材提交次数";

    //素材保存到本地
    public static String EVENT_SAVE_LOCAL = "Ai换脸素材保存到本地次数";

    //素材制作成功
    public static String EVENT_MAKE_SUCCESS = "Ai换脸素材制作成功次数";

    //素材被展示
    public static String EVENT_SHOW = "Ai换脸素材展示次数";

    //制作失败，上报素材id和失败原因
    public static String EVENT_MAKE_FAILED = "Ai换脸素材制作失败次数";


    /**
     * The early return turns a missing context into a silent no-op instead of a crash inside the
     * tracking call.
     */
    public static void reportMakeFailed(Context context, String materialId, String reason) {
        if (context == null) {
            return;
        }
        // A new map is built on every call, so reports share no state. HashMap accepts null
        // values, so a null id or reason is passed on as given.
        Map<String, Object> map = new HashMap<>();
        map.put("素材id", materialId);
        map.put("失败原因", reason);
        DataSdk.trackEvent(context, EVENT_MAKE_FAILED, map);
    }

    public static void reportMakeSuccess(Context context, String materialId) {
        if (context == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("素材id", materialId);
        DataSdk.trackEvent(context, EVENT_MAKE_SUCCESS, map);
    }


    public static void reportSaveLocal(Context context, String materialId) {
        if (context == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("素材id", materialId);
        DataSdk.trackEvent(context, EVENT_SAVE_LOCAL, map);
    }

    public static void reportSubmit(Context context, String materialId) {
        if (context == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("素材id", materialId);
        DataSdk.trackEvent(context, EVENT_SUBMIT, map);
    }

    public static void reportShow(Context context, String materialId) {
        if (context == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("素材id", materialId);
        DataSdk.trackEvent(context, EVENT_SHOW, map);
    }
}
